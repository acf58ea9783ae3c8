/*
 * Builds and shows one reusable Swing dialog whose contents depend on the message given to
 * launchDialog: project creation, state-exploration or grammar-unfolding format, MSC unfolding
 * depth, split options, or editor preferences. Each builder fills the content pane and wires
 * button listeners that store the user's choices in fields such as answer, formatSelected,
 * unfoldingDepthChosen, splitOptionSet and the font settings, and most of them then hide the
 * dialog. Because launchDialog calls setVisible(true) last, a caller of a modal dialog resumes
 * only after the dialog is hidden, and then reads the results through the getters. Shared paths,
 * separators and the log area are all reached through the sofatGUI1 instance given to the
 * constructor.
 */
import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FilePermission;
import java.io.FileWriter;
import java.util.Date;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.JToolBar;

/*
 * This is a customised dialog box to call when you need a modal dialog. 
 */
public class CustomDialog extends JDialog
                          implements ActionListener,WindowListener{
    private JPanel myPanel = null;
    private JButton browseButton = null;
    private JButton okButton = null;
    private JButton cancelButton = null;
    private JTextField projectName = null;
    /**
     * Outcome flag read by getAnswer; the Project, Split and Grammar Unfolding builders clear it
     * first, and the confirming handlers set it true just before hiding the dialog.
     */
    private boolean  answer = false;
    /**
     * Last file or directory taken from browseAction, or the created project directory after
     * Create succeeds; getSelectedDirectory returns it.
     */
    private File writeFile;
    private JFileChooser jfc;
	private JFrame dialogFrame;
	private FilePermission projectPermission;

	//State exploration format option;
	private JRadioButton automatonFormat;
	private JRadioButton dotFormat;
	private JRadioButton displayOption;
	private JComboBox unfoldingLimit;
	/**
	 * Holds "aut" or "dot" after a State Exploration confirm, and "display" or "dot" after a
	 * Grammar Unfolding confirm.
	 */
	private String formatSelected;
	/**
	 * Depth as the combo box text, for example "7", not as a number.
	 */
	private String unfoldingDepthChosen;
	private JRadioButton displayGrammar;

	//Split Dialog Variables
	private sofatGUI1 sfg;
 	private JRadioButton splitOption1;
	private JRadioButton splitOption2;
	private JRadioButton splitOption3;
    private JTextField savePath;
	/**
	 * Set by launchDialog; actionPerformed uses it to decide whether a browsed path goes into the
	 * project name field or the split save path.
	 */
	private String dialogType;
	/**
	 * "1", "2" or "3" for the three split choices; stays null if OK is pressed with nothing
	 * selected.
	 */
	private String splitOptionSet;
	private String splitFilePath;

    private JToolBar toolBar = new JToolBar();
    private JLabel fontSize;
    private JButton ok;
    private JLabel fontType;
    private JRadioButton bold;
    private JPanel type;
    private JPanel preferences;
    private JRadioButton italic;
    private JPanel size;
    private JRadioButton plain;
    private JButton browse;
    private JTextField temporaryDirectory;
    private JComboBox sizeList;
    private ButtonGroup fType;
    private JTextPane editor;



  
    
   
    //This is to set the variables passed by the main application (sofatGUI1)
    private int currentTextSize;
    /**
     * One of the Font style constants; fontType preselects the radio button that matches it.
     */
    private int currentFontType;
    private JPanel directory;
    private String graphicalFileType;
    /**
     * Copy of graphicalFileType taken when the type is set from outside or when Preferences OK is
     * pressed, so radio clicks alone change only graphicalFileType.
     */
    public String previousFileType;
    /**
     * Directory picked with the temporary-directory Browse button; the OK handler there moves the
     * Temp folder under it.
     */
    public File tempFile;
    private boolean preferencesSet;
    
    /**
     * modal is the JDialog modality flag. The dialog listens to its own window events to log
     * cancellations.
     */
    public CustomDialog(sofatGUI1 s,JFrame frame,boolean modal){
    	super(frame,modal);
    	sfg = s;
    	this.addWindowListener(this);
    	// Kept so launchDialog can centre the dialog on the owner frame.
    	dialogFrame = frame;
    }
    
 
 
    // Methods which are used to get some of the parameters needed for the preferences.
    
    
    public int getFontType(){
       return currentFontType;
    }
    
    public int getTextSize(){
      return currentTextSize; 
    }
    
    public String getGraphicalFileType(){
      return graphicalFileType; 
    }
    
    
    // Methods which set some of the parameters needed for the preferences.
    public void setGraphicalFileType(String type){
       // Both fields are set here so that a later radio-button change is only visible in
       // graphicalFileType until Preferences OK copies it over.
       graphicalFileType = type;
       previousFileType = type;
    }
   
   
    public void setFontSize(int size){
      currentTextSize = size;
    }

    public void setFontType(int type){
      currentFontType = type;
    }
  
    // A new dialog is launched which can be customised depending on message passed.
    public void launchDialog(String myMessage){
     
    	// Each message is matched independently, so an unknown message still packs and shows an
    	// empty dialog, and "BMSC" or "HMSC" only record dialogType without adding any content.
    	setTitle(myMessage+"");
    	
    	if(myMessage.equals("Create Project Directory")){
    		dialogType = ("Project");
            createProjectDialog();
        }
    	
    	if(myMessage.equals("State Exploration Format Option")){
            dialogType = ("State Exploration");
            getContentPane().add(createStateExplorationBox()); 
    	}
    	
    	if(myMessage.equals("Grammar Unfolding")){
    		dialogType = ("Grammar Unfolding");
    		getContentPane().add(createGrammarUnfoldingDialog());
    	}
    	
    	if(myMessage.equals("Split")){
    	 dialogType = ("Split");
         getContentPane().add(createSplitDialog()); 
    	}
    	
    	if(myMessage.equals("Preferences")){
    		dialogType = ("Preferences");
    		getContentPane().add(createPreferencesDialog());
    	}
    	
    	if(myMessage.equals("BMSC")){
            dialogType = ("BMSC");
 	}
    	
    	if(myMessage.equals("HMSC")){
            dialogType = ("HMSC");
    	}
    	if(myMessage.equals("MSC Unfolding")){
    		dialogType =("MSC Unfolding");
    		getContentPane().add(createMscUnfoldingDialog());
    	}
        // pack sizes the dialog to the panel just added; when the dialog is modal,
        // setVisible(true) blocks here until a handler hides it.
        pack();
        setLocationRelativeTo(dialogFrame);
        setVisible(true);
    }
      
    /**
     * The returned panel is also put on toolBar; any exception while building it makes the method
     * return null.
     */
    public JPanel createTemporaryDirectory(){
	try{
	    directory = new JPanel();	
	    BoxLayout directoryLayout = new BoxLayout(directory,BoxLayout.Y_AXIS);
		
	    directory.setLayout(directoryLayout);
	    temporaryDirectory = new JTextField(30);
	    temporaryDirectory.setText(sfg.theVar.tempFolderPath.getPath());
	    directory.add(temporaryDirectory);
		
	    browse = new JButton();
	    browse.setText("Browse");
	    directory.add(browse);
				

	    browse.addActionListener(new ActionListener(){
		    	
		    public void actionPerformed(ActionEvent evt){
		    	   
		        // Opens at the project directory and accepts files as well as folders; the choice
		        // is only stored in tempFile until OK is pressed.
		        JFileChooser fc = new JFileChooser(sfg.theVar.projectDirectory);
		        fc.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
		        int returnVal = fc.showOpenDialog(sfg.thePreferences);
		        if (returnVal == JFileChooser.APPROVE_OPTION) {
			    tempFile = fc.getSelectedFile(); 			
			}    
			}
			});
				
            ok = new JButton();
            directory.add(ok);
            ok.setText("OK");
            ok.addActionListener(new ActionListener(){

		    public void actionPerformed(ActionEvent evt){
			// Only move the temporary folder when it is empty and Browse chose where to
			String filesinDirectory [] = sfg.theVar.tempFolderPath.list();
			if(tempFile != null && filesinDirectory != null && filesinDirectory.length == 0){
			    sfg.theVar.tempFolderPath.delete();
			    // The new folder is a "Temp" child of the chosen path, e.g. choosing /work gives
			    // /work + separator + Temp; if mkdir fails the path is still updated.
			    sfg.theVar.tempFolderPath = new File(tempFile+sfg.theVar.platformFileSeparator+"Temp");
			    sfg.theVar.tempFolderPath.mkdir();
			}
		    }
		});
			
			
            // Adding a component that is already in the container moves it to the end, so the
            // final order is OK, Browse, then the text field.
            directory.add(browse);
            directory.add(temporaryDirectory);
            toolBar.add(directory);
	}catch(Exception e){
	    return null;
	}
				
	return directory;		
    }
	
	
    public JPanel fontSize(){
	try{
	    JPanel mainPanel = new JPanel();
            JPanel labelPanel = new JPanel();
            size = new JPanel();
            BoxLayout boxLayout= new BoxLayout(size,BoxLayout.Y_AXIS|BoxLayout.X_AXIS);

            fontSize = new JLabel();
            size.add(fontSize);
            fontSize.setText("Font Size");
            
            // Indices 0 to 29 hold "1" to "30".
            String textSize[] = new String[30];
            
            // i runs 1 to 30 while the index is i-1, so the entry at index k reads k+1.
            for (int i = 1;i <= 30;i++) {
        	    textSize[i-1] = new String();
        	    textSize[i-1] = i+"";
            }
            
            sizeList = new JComboBox(textSize);
            // Index is size minus one, e.g. size 12 selects index 11, "12"; a size above 30 makes
            // setSelectedIndex throw, the catch logs it and returns null, and the preferences
            // dialog then leaves the size row empty.
            sizeList.setSelectedIndex(currentTextSize-1);
            sizeList.setSize(20,20);
            size.add(sizeList);
            sizeList.addActionListener(new ActionListener(){
 				  public void actionPerformed(ActionEvent evt){
                    Object item  = sizeList.getSelectedItem();
                    // Items are the strings "1" to "30", so parseInt always succeeds here.
                    currentTextSize = Integer.parseInt(item.toString());
                  }
                       
            });
           
            return size;

	}catch(Exception e){
	    sfg.theVar.logArea.append(" The trouble with setting the font size is "+e.getMessage());
	    return null;
	}
    }

    public JPanel fontType(){
        
        try{
            JPanel mainPanel = new JPanel();
            JPanel labelPanel = new JPanel();
            type = new JPanel();
            
            BoxLayout typeLayout = new BoxLayout(type,BoxLayout.Y_AXIS);
            BoxLayout mainLayout = new BoxLayout(mainPanel,BoxLayout.X_AXIS);
            type.setLayout(typeLayout);

            fontType = new JLabel();
            labelPanel.add(fontType);
            fontType.setText("Font Type:");
        
            plain = new JRadioButton();
            type.add(plain);
            plain.setText("Plain");
            plain.addActionListener(new ActionListener(){
            			     
            			     public void actionPerformed(ActionEvent evt){
            			     	currentFontType = Font.PLAIN;
            			     }
            			 });

            bold = new JRadioButton();
            type.add(bold);
            bold.setText("Bold");
            bold.addActionListener(new ActionListener(){
            			     
            			     public void actionPerformed(ActionEvent evt){
            			     	currentFontType = Font.BOLD;
            			     }
            			 });

            italic = new JRadioButton();
            type.add(italic);
            italic.setText("Italic");
            italic.addActionListener(new ActionListener(){

                                   public void actionPerformed(ActionEvent evt){
                                   currentFontType = Font.ITALIC;
            			     }
            			 });
            
            // A style matching none of the three constants, such as BOLD|ITALIC, leaves every
            // button unselected and keeps the current value until one is clicked.
            if(currentFontType == Font.ITALIC)
                italic.setSelected(true);
            else if(currentFontType == Font.PLAIN)
                plain.setSelected(true);
            else if(currentFontType == Font.BOLD)
                bold.setSelected(true);


            // Grouping the three buttons makes selecting one clear the others; the fType field is
            // overwritten later by graphicalViewType, while this group is still held through the
            // buttons' models.
            fType = new ButtonGroup();
            fType.add(plain);
            fType.add(bold);
            fType.add(italic);
            mainPanel.add(labelPanel);
            mainPanel.add(type);
            
            return mainPanel;
	}catch(Exception e){
	    sfg.theVar.logArea.append("The trouble with setting the type of font "+e.getMessage());
	    return null;
	}  
    }      
 
public JPanel graphicalViewType(){
	
	JPanel mainPanel = new JPanel();
	JLabel viewLabel = new JLabel("Graphical Output Type:");
	JPanel fileType = new JPanel();
    JPanel labelPanel = new JPanel();
	mainPanel.setLayout(new BoxLayout(mainPanel,BoxLayout.X_AXIS));
	fileType.setLayout(new BoxLayout(fileType,BoxLayout.Y_AXIS));
	
	JRadioButton psType = new JRadioButton(); 
	psType.setText("PostScript");
	psType.addActionListener(new ActionListener(){

							   public void actionPerformed(ActionEvent evt){
							   	     graphicalFileType = "ps";
							   }
						   });
	
	JRadioButton gifType = new JRadioButton(); 
	gifType.setText("GIF");
	gifType.addActionListener(new ActionListener(){

							   public void actionPerformed(ActionEvent evt){
							   	     graphicalFileType = "gif";
							   }
						   });

		 
	// graphicalFileType must be set before this runs, since equals is called on it; a value other
	// than "ps" or "gif" leaves both buttons unselected.
	if(graphicalFileType.equals("ps"))
	    psType.setSelected(true);

	if(graphicalFileType.equals("gif"))
	    gifType.setSelected(true);

		 
	fType = new ButtonGroup();
	fType.add(psType);
	fType.add(gifType);
	
	labelPanel.add(viewLabel);
	
	fileType.add(psType);
	fileType.add(gifType);
	
	mainPanel.add(labelPanel);
	mainPanel.add(fileType);
	return mainPanel;
}      
	    
public boolean getAnswer(){
	return answer;
}

/**
 * True only after the Preferences OK button has applied the font; createPreferencesDialog resets
 * it to false each time the panel is built.
 */
public boolean ispreferenceSet(){
	return preferencesSet;
}
   


public JPanel createPreferencesDialog(){

	JPanel firstPanel = new JPanel();
    JPanel secondPanel = new JPanel();
    JPanel thirdPanel = new JPanel();
    
    
    // Reset here so a Preferences dialog closed without OK reports that nothing was applied.
    preferencesSet = false;
	preferences = new JPanel();
	preferences.setLayout(new BoxLayout(preferences,BoxLayout.Y_AXIS));
	
	// Each helper may return null after logging a failure, so the checks below simply skip a
	// missing row.
	JPanel size = fontSize();		  
	JPanel type = fontType();
	JPanel fileType = graphicalViewType();
	
	
	if(size != null)
		firstPanel.add(size);
	
	if(type != null)
		secondPanel.add(type);
	
	if(fileType != null)
		thirdPanel.add(fileType);
	
	JPanel confirm = new JPanel();
	okButton = new JButton();
	okButton.setText("OK");
	confirm.add(okButton);

	okButton.addActionListener(new ActionListener(){
			
			public void actionPerformed(ActionEvent evt){
                 // Style and size are applied together from the values the listeners have kept
                 // since the dialog opened, then the graphical type is committed into
                 // previousFileType.
                 sfg.theVar.editorArea.setFont(new Font("EditorArea",currentFontType,currentTextSize));
                 preferencesSet = true;
                 previousFileType = graphicalFileType;
                 // This hides the owner frame given to the constructor, not the dialog object
                 // itself.
                 dialogFrame.setVisible(false);
			}
		  });
	
	preferences.add(firstPanel);
	preferences.add(secondPanel);
	preferences.add(thirdPanel);
	preferences.add(confirm);
	return preferences;

}

public void setGraphicalOutputFormat(String format){
  this.graphicalFileType = format;
  this.previousFileType = format;
}

public String getGraphicalOutputFormat(){
    return this.graphicalFileType;
    
  }

public String getSplitOptionVal(){
	return splitOptionSet;
}
private JPanel createSplitDialog(){
	// Cleared so that closing the window without pressing OK reads as a cancel.
	answer = false;
	String option1Command = "Only Split MSC as a Separate File";
	String option2Command = "Entire hmsc document(including split msc) as a separate File";
	String option3Command = "Overwrite Existing File";
	JRadioButton [] radioButtons = new JRadioButton[3];
	final ButtonGroup group;
	final JPanel splitPane  = new JPanel();
	splitPane.setLayout(new BoxLayout(splitPane,BoxLayout.Y_AXIS));
	
	JPanel radioButtonpane = new JPanel();
	radioButtonpane.setLayout(new BoxLayout(radioButtonpane,BoxLayout.Y_AXIS));
	
	JPanel filePathPane = new JPanel();

 	group = new ButtonGroup();

	// The panel is put into the content pane here as well as returned; launchDialog adds the same
	// panel again, which simply moves it.
	getContentPane().add(splitPane);
	
	splitOption1 = new JRadioButton(option1Command);
	splitOption1.setActionCommand(option1Command);

	splitOption2 = new JRadioButton(option2Command);
	splitOption2.setActionCommand(option2Command);

	splitOption3 = new JRadioButton(option3Command);
	splitOption3.setActionCommand(option3Command);
	
	group.add(splitOption1);
	group.add(splitOption2);
	group.add(splitOption3);
 
 	// The shared actionPerformed enables the path field and Browse for options 1 and 2 and
 	// disables them for option 3.
 	splitOption1.addActionListener(this);
	splitOption2.addActionListener(this);
	splitOption3.addActionListener(this);

	okButton = new JButton("OK");
	okButton.addActionListener(new ActionListener(){
						  public void actionPerformed(ActionEvent e){
						  	
						      String command = group.getSelection() == null ? null
						          : group.getSelection().getActionCommand();
						      
						      // Comparing with == works only because each action command is the
						      // same interned string literal set on the button a few lines above.
						      // A command built at run time would match nothing here. No radio
						      // button starts selected, so getSelection() returns null until the
						      // user picks one; OK then records no option, which the caller takes
						      // as a cancel.
						      if(command == "Only Split MSC as a Separate File"){
						      	splitOptionSet = "1";
						      	// Options 1 and 2 copy the save path, which holds the parent
						      	// directory of the file chosen with Browse, or an empty string if
						      	// none was chosen.
						      	splitFilePath = savePath.getText();
						      }
						      if(command == "Entire hmsc document(including split msc) as a separate File"){
						      	splitOptionSet = "2";
						        splitFilePath = savePath.getText();
						      }
						      else if (command == "Overwrite Existing File"){
						         splitOptionSet = "3";
						      }
						      // answer becomes true on every OK press, even when no option is
						      // selected and splitOptionSet stays unchanged.
						      answer = true;
						      setVisible(false);
						   }
					});
					  	     
	browseButton = new JButton("Browse");
	browseButton.addActionListener(this);
	savePath = new JTextField(20);
	savePath.setEditable(false);

	radioButtonpane.add(splitOption1);
	radioButtonpane.add(splitOption2);
	radioButtonpane.add(splitOption3);
	
	filePathPane.add(savePath);
	filePathPane.add(browseButton);
	filePathPane.add(okButton);
	splitPane.add(radioButtonpane);
	splitPane.add(filePathPane);
	return splitPane;
}

/**
 * Adds its own panel to the content pane; the Browse, Create and Cancel buttons all report to the
 * shared actionPerformed.
 */
private void createProjectDialog(){
	answer = false;
	myPanel = new JPanel();
	getContentPane().add(myPanel);

	myPanel.add(new JLabel("Enter the name for the project"));
	projectName = new JTextField(30);
	myPanel.add(projectName);

	browseButton = new JButton("Browse");
	browseButton.addActionListener(this);
	myPanel.add(browseButton);

	okButton = new JButton("Create");
	okButton.addActionListener(this);
	myPanel.add(okButton);

	cancelButton = new JButton("Cancel");
	cancelButton.addActionListener(this);
	myPanel.add(cancelButton);
}
private JPanel createStateExplorationBox(){
	 final int numButtons = 2;   
 	JRadioButton[] radioButtons = new JRadioButton[numButtons];
 	final ButtonGroup group = new ButtonGroup();
 
 	JButton showItButton = null;
 
 	final String automataFormatCommand = "Automata";
 	final String dotFormatCommand = "Dot";
 	automatonFormat = new JRadioButton("Automaton Format");
	automatonFormat.setActionCommand(automataFormatCommand);
 	radioButtons[0] = automatonFormat;
 	
 	dotFormat = new JRadioButton("Dot format");
 	dotFormat.setActionCommand(dotFormatCommand);
 	radioButtons[1] = dotFormat;
 	
 	for (int i = 0; i < numButtons; i++) {
     	group.add(radioButtons[i]);
 	}
 	// With one button preselected and the group not allowing deselection, getSelection in the OK
 	// handler is never null for this dialog.
 	automatonFormat.setSelected(true);
	okButton = new JButton("OK");
	okButton.addActionListener(new ActionListener(){	    
		public void actionPerformed(ActionEvent e){
        	String command = group.getSelection().getActionCommand();
            // The == comparison holds because the command was set from this same constant string
            // object.
            if (command == automataFormatCommand){
            	formatSelected = "aut";
            }
            else if (command == dotFormatCommand){
            	formatSelected = "dot";
            }
            unfoldingDepthChosen = unfoldingLimit.getSelectedItem() +"";
        	        	
        	answer = true;
		    setVisible(false);
		   }
	});
	// The loop fills indices 0 to 98 with "1" to "99", and index 0 is preselected so the default
	// depth is "1".
	String textSize[] = new String[100];
    
	for (int i = 1;i < 100;i++) {
    	textSize[i-1] = new String();
    	textSize[i-1] = i+"";
	}
    
	unfoldingLimit = new JComboBox(textSize);
	unfoldingLimit.setSelectedIndex(0);
	
	return createPane("State Exploration Format Option:",radioButtons, okButton, unfoldingLimit);
}
    
/**
 * answer is set only by the OK and Cancel buttons here, so closing the window leaves whatever
 * value answer held before.
 */
public JPanel createMscUnfoldingDialog(){
	final JPanel finalPanel = new JPanel();
	finalPanel.setLayout(new BorderLayout());
  
	final JButton okButton = new JButton("OK");
	final JButton cancelButton = new JButton("Cancel");
	
	String textSize[] = new String[100];
    
	for (int i = 1;i < 100;i++) {
    	textSize[i-1] = new String();
    	textSize[i-1] = i+"";
	}
    
	// This combo box is shared through the unfoldingLimit field, which the OK handler reads when
	// it fires.
	unfoldingLimit = new JComboBox(textSize);
	unfoldingLimit.setSelectedIndex(0);

	okButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent evt){
			answer = true;
			unfoldingDepthChosen = unfoldingLimit.getSelectedItem()+"";
			setVisible(false);
			}
			});
	
	cancelButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent evt){
			answer = false;
			setVisible(false);
			}
			});
		  
	finalPanel.add(unfoldingLimit,BorderLayout.PAGE_START);    
	finalPanel.add(okButton,BorderLayout.LINE_START);
	finalPanel.add(cancelButton,BorderLayout.LINE_END);

	return finalPanel;
}

public JPanel createGrammarUnfoldingDialog(){
	answer = false;
	final int numButtons = 2;   
	JRadioButton[] radioButtons = new JRadioButton[numButtons];
	final ButtonGroup group = new ButtonGroup();
 
	JButton showItButton = null;
 
	final String displayCommand = "Display";
	final String dotFormatCommand = "Dot";
	displayOption = new JRadioButton("Display Unfolding");
	displayOption.setActionCommand(displayCommand);
	// Preselecting Display keeps getSelection non-null in the OK handler below.
	displayOption.setSelected(true);
	radioButtons[0] = displayOption;
 	
 	dotFormat = new JRadioButton("Dot format");
 	dotFormat.setActionCommand(dotFormatCommand);
 	radioButtons[1] = dotFormat;
 	
 	for (int i = 0; i < numButtons; i++) {
     	group.add(radioButtons[i]);
 	}
 
	String textSize[] = new String[100];
    
	for (int i = 1;i < 100;i++) {
    	textSize[i-1] = new String();
    	textSize[i-1] = i+"";
	}
    
	unfoldingLimit = new JComboBox(textSize);
	unfoldingLimit.setSelectedIndex(0);
	
	okButton = new JButton("OK");
	okButton.addActionListener(new ActionListener(){	    
		public void actionPerformed(ActionEvent e){
        	// Commands are compared by reference; they match because each button's command was set
        	// from the local constants above.
        	String command = group.getSelection().getActionCommand();
            if (command == displayCommand){
            	formatSelected = "display";
            }
            else if (command == dotFormatCommand){
            	formatSelected = "dot";
            }
            unfoldingDepthChosen = unfoldingLimit.getSelectedItem() +"";
        	        	
        	answer = true;
		    setVisible(false);
		   }
	});
	return createPane("Grammar Unfolding Options:",radioButtons, okButton, unfoldingLimit);
}

public String getFormat(){
	return formatSelected;
}

public String getUnfoldingDepth(){
	return unfoldingDepthChosen;
}


/**
 * Places the radio buttons in one row at the top, the "Unfolding Limit" label with its combo box
 * in the centre, and the confirm button at the bottom.
 */
private JPanel createPane(String description,JRadioButton[] radioButtons,JButton showButton, JComboBox unfoldingDepthBox){
 	int numChoices = radioButtons.length;
    JPanel box = new JPanel();
  	JLabel limitLabel = new JLabel("Unfolding Limit");
  	box.setLayout(new BoxLayout(box,BoxLayout.X_AXIS));
  	
    for (int i = 0; i < numChoices; i++) {
    	box.add(radioButtons[i]);
    }
    JPanel unfoldingPane = new JPanel();
    
    unfoldingPane.add(limitLabel);
    unfoldingPane.add(unfoldingDepthBox);
    
    JPanel pane = new JPanel();
    pane.setLayout(new BorderLayout());
    pane.add(box,BorderLayout.PAGE_START);
    pane.add(unfoldingPane,BorderLayout.CENTER);
    pane.add(showButton,BorderLayout.PAGE_END);
    return pane;
}

/**
 * Valid only after a project dialog has been built, because projectName is created only there.
 */
public String getProjectName(){
	return projectName.getText();
}
public File getSelectedDirectory(){
	return writeFile;
}

public String getSplitFilePath(){
	return splitFilePath;
}
/**
 * If the chooser is cancelled writeFile keeps its earlier value, so the result is the previous
 * selection, or null if there has never been one.
 */
public File browseAction(){
	jfc = new JFileChooser(sfg.theVar.projectDirectory);
	jfc.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
	int returnVal = jfc.showSaveDialog(this);
	if (returnVal == JFileChooser.APPROVE_OPTION) 		
	   writeFile = jfc.getSelectedFile();
	return writeFile;
}

/**
 * Shared listener for the split radio buttons, both Browse buttons and the project dialog's Create
 * and Cancel buttons; the other dialogs' OK buttons have their own listeners, so the okButton
 * branch is reached only from Create.
 */
public void actionPerformed(ActionEvent e){
	if(splitOption1 == e.getSource()){
		savePath.setEditable(true);
		browseButton.setEnabled(true);
	}
	else if (splitOption2 == e.getSource()){
		savePath.setEditable(true);
		browseButton.setEnabled(true);
	
	}	
	else if(splitOption3 == e.getSource()) {
		savePath.setEditable(false);
		browseButton.setEnabled(false);
	}	
	else if(browseButton == e.getSource()) {
		File f = browseAction();
		if(f == null){
			// nothing was chosen in the file chooser
		}
		else if(dialogType.equals("Project")){
			projectName.setText(f.getPath());
		}
		else if (dialogType.equals("Split")){
			// Only the parent is kept, e.g. choosing /out/a.hmsc stores /out in the save path.
			savePath.setText(f.getParent());
			
		}
		
	}
	else if(okButton == e.getSource()) {
		
		File projectDirectory = new File(projectName.getText()); 
		try{
			// mkdir fails when the directory already exists, so an existing directory is also
			// accepted; in both cases projectSettings.txt is written, replacing any earlier copy.
			if(projectDirectory.mkdir() || (projectDirectory.isDirectory() && projectDirectory.exists())) {
			    System.out.println("Project Directory is created");
			    projectName.setText(projectName.getText());
			    File f = new File(projectDirectory.getPath()+sfg.theVar.platformFileSeparator+"projectSettings.txt");	    
			    FileWriter fw = new FileWriter(f);
			    BufferedWriter bfw = new BufferedWriter(fw);
			    bfw.write("Project Name: "+projectDirectory.getName()+" "+sfg.theVar.platformLineSeparator);
			    // The date is written as milliseconds since the epoch, not as formatted text.
			    bfw.write("Date: "+(new Date().getTime())+" "+sfg.theVar.platformLineSeparator);
			    bfw.write("Project Type: SOFAT "+sfg.theVar.platformLineSeparator);
			    bfw.write("Permissible File Type: .hmsc, .gram, .dot, .ps, .pdf(for graphical view) "+sfg.theVar.platformLineSeparator);
			    bfw.close();
			    // answer and writeFile are set only after the settings file is closed, so a write
			    // failure jumps to the catch with answer left false.
			    answer = true;
			    setVisible(false);
			    projectName.setText(projectDirectory.getPath());
			    System.out.println(" Project details "+projectDirectory.getPath() +" "+projectDirectory.getParent()+" "+projectName.getText());
			    writeFile = projectDirectory;
			}
			else{
				answer = false;
			    sfg.theVar.logArea.append("Unable to create project directory "+sfg.theVar.platformLineSeparator);
			}
		}catch(Exception ex){
			sfg.theVar.logArea.append("Unable to create project settings "+sfg.theVar.platformLineSeparator);
			answer = false;
		}
		  
	}
	else if (cancelButton == e.getSource()) {
		sfg.theVar.logArea.append("The user did not create a project \n");
		answer = false;
		setVisible(false);
		// The field is refilled with the current project directory path, so a later getProjectName
		// returns that path.
		projectName.setText(sfg.theVar.projectDirectory.getPath());
	}

}


    public void windowActivated(WindowEvent event) {
    }
    /**
     * Hiding with setVisible(false) does not fire windowClosed, so these cancel messages come from
     * the window being closed or disposed, not from the OK handlers.
     */
    public void windowClosed(WindowEvent event) {
    	sfg.theVar.logArea.append(sfg.theVar.platformLineSeparator+"Action cancelled by user"+sfg.theVar.platformLineSeparator);
    }
    public void windowClosing(WindowEvent event) {
    	sfg.theVar.logArea.append(sfg.theVar.platformLineSeparator+"Action cancelled by user"+sfg.theVar.platformLineSeparator);
    }
    public void windowDeactivated(WindowEvent event) {
    }
    public void windowDeiconified(WindowEvent event) {
    }
    public void windowIconified(WindowEvent event) {
    }
    public void windowOpened(WindowEvent event) {
    }    
}

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.JToolBar;

/**
 * The constructor builds no controls. createTemporaryDirectory, fontSize and fontType each add
 * their own panel to the shared tool bar.
 */
public class Preferences extends JFrame {

	private JToolBar toolBar;
	private JLabel fontSize;
        private JButton ok;
	private JLabel fontType;
	private JRadioButton bold;
	private JPanel type;
	private JPanel others;
	private JRadioButton italic;
	private JPanel size;
	private JRadioButton plain;
	private JPanel options;
        private JButton apply;
        private JButton cancel;
        private JButton browse;
        private JLabel tempDirectoryPath;
        private JTextField temporaryDirectory;
	private JPanel settingOptions;
	private JComboBox sizeList;
	private ButtonGroup fType;
	private JTextPane editor;
        public int currentTextSize;
        public int currentFontType;
        private JPanel directory;
        private sofatGUI1 sfg;
        public File tempFile;
	
	public Preferences(JToolBar jtb,JTextPane jep,sofatGUI1 s) {
		// Get the opened up parameters from the main tool bar
                sfg=s;
		toolBar = jtb;
                editor=jep;
		currentTextSize = editor.getFont().getSize();
	}

	// This method is to create the directory to store the temporary files
	public void createTemporaryDirectory() {
		try {
			// Need to make the preferences as a dialog box
			directory = new JPanel();
			BoxLayout directoryLayout = new BoxLayout(directory, BoxLayout.Y_AXIS);
			directory.setLayout(directoryLayout);
			toolBar.add(directory);

			// Create text field for the path of current Temp
			temporaryDirectory = new JTextField(30);

			// Set the text for the temporary directory as the default temp directory path           
                        temporaryDirectory.setText(this.sfg.theVar.tempFolderPath.getPath());

			// Add the temporary directory in the main tool bar aligned with the label for the path
			directory.add(temporaryDirectory);

			// Create the browse button to display the files and hence choose the directory
			browse = new JButton();
			browse.setText("Browse");
			directory.add(browse);

			// Add listener to the object
			browse.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent evt) {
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

			// Add the listeners for the ok button on clicking the delete
                        ok.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent evt) {
                                        // Delete the current temporary folder path and create a new temp folder at the specified path
                                        String[] filesinDirectory=sfg.theVar.tempFolderPath.list();
					
					// The folder is moved only when it is empty, since File.delete removes only
					// empty directories, and Browse has chosen the new path, with "Temp" appended
					// under it.
					if (tempFile != null && filesinDirectory.length == 0) {
                                            sfg.theVar.tempFolderPath.delete();
						sfg.theVar.tempFolderPath = new File(tempFile + "" + sfg.theVar.platformFileSeparator + "Temp");
						sfg.theVar.tempFolderPath.mkdir();
					}
				}
			});
                        // Re-adding a component that already has this parent moves it to the end,
                        // so the order becomes OK, Browse, text field. Adding directory again
                        // likewise leaves one copy in the tool bar.
                        directory.add(browse);
			directory.add(temporaryDirectory);
			toolBar.add(directory);

		}
		catch (Exception e) {
		}

	}

	// This method sets the font size for the input program
	public void fontSize() {
		try {
			size = new JPanel();
			toolBar.add(size, "Before");
			fontSize = new JLabel();
			size.add(fontSize);
			fontSize.setText("Font Size");
			// create a list of string s to serve as input to combo box for the size
			String[] textSize = new String[30];
			// Entries hold "1" to "30" at indexes 0 to 29, so each one parses straight into a
			// point size.
			for (int i = 1; i <= 30; i++) {
				textSize[i - 1] = new String();
				textSize[i - 1] = "" + i;
			}

			sizeList = new JComboBox(textSize);


			// It is advisable to change the size of the combo box. Would give a better view on
			// the available options
			sizeList.setSize(20, 20);

			size.add(sizeList);

			
			// Attach Listener to this object
			sizeList.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent evt) {
                                    
                                    Object item = sizeList.getSelectedItem();
                                    // currentFontType starts at 0, which is Font.PLAIN, until a
                                    // style button sets it.
                                    editor.setFont(new Font("EditorArea",currentFontType,Integer.parseInt(item.toString())));
                                    currentTextSize=Integer.parseInt(item.toString());
				}
			});
		}
		catch (Exception e) {
			sfg.theVar.logArea.append(" The trouble with setting the font size is " + e.getMessage());
		}
	}

	public void fontType() {
		// Create the type panel, on it create a label and the radio buttons for the options
		try {
			type = new JPanel();
			BoxLayout typeLayout = new BoxLayout(type, BoxLayout.X_AXIS);
			type.setLayout(typeLayout);
			toolBar.add(type);
			fontType = new JLabel();
			type.add(fontType);
			fontType.setText("Font Type");
			plain = new JRadioButton();
			type.add(plain);
			plain.setText("Plain");

			// add the action listener
			plain.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent evt) {
					// Style changes reuse currentTextSize, the editor's size until one is chosen
					// from the list.
					editor.setFont(new Font("EditorArea", Font.PLAIN, currentTextSize));
                                        currentFontType=Font.PLAIN;
				}
			});

			bold = new JRadioButton();
			type.add(bold);
			bold.setText("Bold");

			// add the action listener to the bold
			bold.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent evt) {
					editor.setFont(new Font("EditorArea", Font.BOLD, currentTextSize));
                                        currentFontType=Font.BOLD;
				}
			});
			italic = new JRadioButton();
			type.add(italic);
			italic.setText("Italic");

			// add the action listener to the italic
			italic.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent evt) {
					editor.setFont(new Font("EditorArea", Font.ITALIC, currentTextSize));
                                        currentFontType=Font.ITALIC;
				}
			});
			// The group keeps only one of the three styles selected at a time.
			fType = new ButtonGroup();
			fType.add(plain);
			fType.add(bold);
			fType.add(italic);
		}
		catch (Exception e) {sfg.theVar.logArea.append("The trouble with setting the type of font " + e.getMessage());}
	}
	private void initializePreferences() {
		try {
			settingOptions = new JPanel();
			cancel = new JButton();
			settingOptions.add(cancel);
			cancel.setText("Cancel");

			apply = new JButton();
			settingOptions.add(apply);
			apply.setText("Apply");

			others = new JPanel();
			options.add(others);
		}
		catch (Exception e) {
                    e.printStackTrace();
                }
	}

}

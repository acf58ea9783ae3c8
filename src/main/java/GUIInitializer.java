/*
 * Builds the tool's main window on the frame it is given, then restores the last session or sets
 * up a sample project. The constructor reads the screen size and works out a grid of frame
 * positions. setGUI then resets the shared state in sfg.theVar and creates the menu bar, the
 * desktop with its five internal frames, six menus and three popups. Last, it reads
 * Preferences.txt from the working directory, or creates a SampleProject folder when that file is
 * absent. Each widget is stored in sfg.theVar, so the create methods must run in the order setGUI
 * uses.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextPane;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.KeyStroke;

/** The class  * <B>GUIInitializer </B><BR>
 * creates and provides the GUI for the tool. It creates all the Menu bars, dropdown menu items, and the buttons with keyboard shortcuts. It also sets the defaultboundaries and locations for all the frames in the tool.
 */
public class GUIInitializer {
	/**
	 * The main frame. Every widget and flag built here is written into its theVar object.
	 */
	sofatGUI1 sfg;
	/**
	 * Screen size in pixels, truncated from the Dimension's double values. All frame sizes are
	 * fractions of these.
	 */
	private  int screenWidth;
	private int screenHeight;
	/**
	 * Top-left corners of the five internal frames. They are set once in the constructor and read
	 * by createSOFATWindow.
	 */
	private int fileFrameX,fileFrameY;
	private int mscFrameX,mscFrameY;
	private int editorFrameX, editorFrameY ;
	private int resultFrameX,resultFrameY ;
	private int logFrameX,logFrameY ;
	/**
	 * Editor font size and Font style constant. They start as 12 and PLAIN and are replaced by
	 * "Font Size" and "Font Type" lines of Preferences.txt.
	 */
	private int fontSize,fontType;
	/**
	 * Graphical output type handed to the preferences dialog. It is "ps" unless Preferences.txt
	 * holds a "Graphical File Type" line.
	 */
	private String graphicalFileType;
	/**
	 * Records the screen size in shared state and lays out a grid. The screen width minus 50 is
	 * cut into quarters. The top row holds the file tree, the MSC list and a double-width editor,
	 * and the bottom row starts just below three fifths of the height. For a 1290 by 900 screen a
	 * quarter is 310, so the MSC list starts at x 311, the editor at 622, the log at 621, and the
	 * bottom row at y 541.
	 */
	public GUIInitializer(sofatGUI1 gui)
	{
		sfg=gui;
		sfg.theVar.screenSize=Toolkit.getDefaultToolkit().getScreenSize();
		fontSize=12;
		fontType=Font.PLAIN;
		graphicalFileType="ps";
		screenWidth=new Double(sfg.theVar.screenSize.getWidth()).intValue(); 
		screenHeight=new Double(sfg.theVar.screenSize.getHeight()).intValue();
		fileFrameX=0;fileFrameY=0;
		mscFrameX=(screenWidth - 50)/4+1;   mscFrameY=0;
		editorFrameX=mscFrameX+(screenWidth - 50)/4+1;   editorFrameY=0;
		 resultFrameX=0;  resultFrameY=screenHeight*3/5 +1; 
		 logFrameX=(screenWidth - 50)/2+1;  logFrameY=screenHeight*3/5 + 1; 
		
	}


	/**
	 * Builds every widget and then restores the last session. It relies on the positions computed
	 * by the constructor. Any exception is caught at the end and printed, which leaves the
	 * remaining steps undone.
	 */
	public void setGUI()
	{
		boolean previousSettings=false;
		String textSize[]=new String[30];
		for(int i=1;i<30;i++)
		{
			textSize[i-1]=new String();
			textSize[i-1]=i+"";
		} 
		
		try
		{  
		
			// Defaults for the shared state before any preferences are read. The project directory
			// starts as the working directory and is replaced by a "Project Directory" line or by
			// SampleProject.
			sfg.theVar.projectDirectory=new File(".");
			sfg.theVar.fileCopy=false;
			sfg.theVar.fileCut=false;
			sfg.theVar.filePaste=false;
			sfg.theVar.enablePropertyAnalysis=true;
			sfg.theVar.syntaxAnalysisDone=true;
			// The separators come from system properties, so built paths and the settings file
			// follow the host platform.
			sfg.theVar.platformFileSeparator=System.getProperty("file.separator");
			sfg.theVar.platformLineSeparator=System.getProperty("line.separator");
		    sfg.theVar.warning=new Font("Warning",Font.BOLD,14);
		    
			JFrame preferencesFrame=new JFrame();
			// The dialog must exist before createSOFATWindow, which already pushes the font
			// settings into it.
			sfg.theVar.preferenceDialog=new CustomDialog(sfg,preferencesFrame, false);
			sfg.theVar.preferenceDialog.setGraphicalFileType(graphicalFileType);
			// The order matters. The bar must exist before the menu methods add to it.
			// createSOFATWindow creates editorArea, which createEditorAreaPopup attaches to.
			// createToolsMenu builds the three items that createMscListPopup adds. Menus appear
			// left to right in call order: File, Edit, Analysis, View, Simulation, Tools.
			createMenuBar();
			createSOFATWindow();
			createFileMenu();
			createEditMenu();
			createAnalysisMenu();
			createViewMenu();
			createSimulationMenu();
			createToolsMenu();
			createMscListPopup();
			createFileTreePopup();
			createEditorAreaPopup();
			// setMenuProperties is applied to each of the six top-level menus once they are
			// filled.
			sfg.setMenuProperties(sfg.theVar.file);
			sfg.setMenuProperties(sfg.theVar.Edit);
			sfg.setMenuProperties(sfg.theVar.view);
			sfg.setMenuProperties(sfg.theVar.analysis);
			sfg.setMenuProperties(sfg.theVar.simulation);
			sfg.setMenuProperties(sfg.theVar.tools);
         // createSOFATWindow left the editor read-only; it becomes editable here, after the menus
         // exist.
         sfg.theVar.editorArea.setEditable(true);
         // Whether Preferences.txt exists in the working directory decides between restoring the
         // last session and setting up the sample project.
         File f=new File("."+sfg.theVar.platformFileSeparator+"Preferences.txt");
         if(f.exists())
         {
        	 // An empty file skips all parsing and keeps the constructor's font and file type. The
        	 // file is still marked as saved below.
        	 if(f.length()!=0) 
         
        	 {
        		 FileReader fr=new FileReader(f);
        		 BufferedReader bfr=new BufferedReader(fr);
        		 String line,token;
        		 line=bfr.readLine();
        		 while(line!=null) 	
        		  {
        			 // This stays true once any line has held a known key, so the block below
        			 // runs whatever the later lines hold.
        			 // Each line is read as "Key-Value", split only at the first dash (no key holds
        			 // one), so a path value keeps its dashes. A key with no
        			 // value makes nextToken throw, and a non-number font value makes parseInt
        			 // throw; either way the catch at the end skips the rest of setup.
        			 StringTokenizer strk=new StringTokenizer(line.replaceFirst("-","\n"),"\n");
        			 while(strk.hasMoreTokens())
        			 {
        				   // Keys must match exactly, including case and inner spaces. For "Font
        				   // Size-14" the tokens are "Font Size" and "14", so fontSize becomes 14.
        				   // With an unknown key, its value token is then compared as a key on the
        				   // next pass.
        				   token=strk.nextToken();
        				 if(token.equals("Font Size"))
        				 {
        					 previousSettings=true;
        					 fontSize= Integer.parseInt(strk.nextToken());
        					 
        				 }
        				 else if(token.equals("Font Type"))
        				 {	
        				   previousSettings=true;
        					 fontType=  Integer.parseInt(strk.nextToken());
        				   
        				 }
        				 else if(token.equals("Graphical File Type"))
        				 {	
        					 previousSettings=true;
           				 graphicalFileType=strk.nextToken();
           				
        				 }
        				 else if(token.equals("Project Directory"))
        				 {	
        					 previousSettings=true;
        					sfg.theVar.projectDirectory=new File(strk.nextToken());
        					
            				// Rebuilds the project tree for the saved directory and resets the MSC
            				// tree to an "Empty" root with no entries.
            				sfg.setTreeHeirarchy(sfg.theVar.projectDirectory.getPath());
							sfg.setMSCTree("Empty",(new Vector<String>()), new Vector<String>());
						  			 					 
        				 }
        				 else if(token.equals("Result Directory"))
        				 {
        					 previousSettings=true;
            				sfg.theVar.resultDirectory=new File(strk.nextToken());
            				  					 
        				 }
        				 else if(token.equals("Current File"))
        				 {
        					 previousSettings=true;
        					 // "null" is written on exit when no file was open: no current file then.
        					 token=strk.nextToken();
        					 if(!token.equals("null"))
        					sfg.theVar.writeFile=new File(token);
        					 
        				 }
        				 else if(token.equals("Temp Directory"))
        				 {
        					 previousSettings=true;
        					 sfg.theVar.tempFolderPath=new File(strk.nextToken());
        				 }
        			} 
        	   line=bfr.readLine();
        		 }	
        		 bfr.close();	
        		 // The braces make only the fileLoad call depend on a current file being set. The
        		 // two enables run whenever a known key was seen, turning on Open > MSC and New
        		 // MSC.
        		 if(previousSettings)
        		 {
        			 if(sfg.theVar.writeFile!=null)
        			   sfg.theVar.theFileHeirarchy.fileLoad(sfg.theVar.writeFile);
        					 sfg.theVar.openFile.setEnabled(true);
        					 sfg.theVar.nFile.setEnabled(true);	
        		 }
        		 // This runs even when no line matched, so the editor then gets the defaults of
        		 // size 12 in plain style.
        		 sfg.theVar.editorArea.setFont(new Font("EditorArea",fontType,fontSize));
        		 // Pushes the values read, or the defaults, into the preferences dialog so it
        		 // shows the current state.
        		 sfg.theVar.preferenceDialog.setGraphicalFileType(graphicalFileType);
        		 sfg.theVar.preferenceDialog.setFontType(fontType);
        		 sfg.theVar.preferenceDialog.setFontSize(fontSize);
        	 }	 
         // Set whether or not the file held any settings.
         sfg.theVar.fileSaved=true;
         }
         else
         {
        	 // With no Preferences.txt, a SampleProject folder under the working directory becomes
        	 // the project.
        	 sfg.theVar.projectDirectory=new File("."+sfg.theVar.platformFileSeparator+"SampleProject");
        	 sfg.theVar.fileSaved=true;
        	 // A new folder gets Result and Temp subfolders. Then both projectActions calls run:
        	 // the one on acPer with the folder name, and this class's one, which writes
        	 // projectSettings.txt.
        	 if (!sfg.theVar.projectDirectory.exists()) 
        	 {
        		  sfg.theVar.projectDirectory.mkdir();
        		  sfg.theVar.resultDirectory=new File(sfg.theVar.projectDirectory+sfg.theVar.platformFileSeparator+"Result");
        		  sfg.theVar.resultDirectory.mkdir();
        		  sfg.theVar.tempFolderPath=new File(sfg.theVar.projectDirectory+sfg.theVar.platformFileSeparator+"Temp");
        		  sfg.theVar.tempFolderPath.mkdir();
        		  sfg.acPer.projectActions(sfg.theVar.projectDirectory.getName());
    	  		  projectActions(sfg.theVar.projectDirectory);
        	  }
        	 else
        	 {
        		
        		 JOptionPane getClue=new JOptionPane();
        		 Object[] options = {"Yes","No"};
        		
        		    // showOptionDialog returns the chosen option's index: 0 for "Yes", 1 for "No".
        		    // It returns JOptionPane.CLOSED_OPTION (-1) when the dialog is closed, which
        		    // reaches the return below with no project set up.
        		    int n = JOptionPane.showOptionDialog(sfg,
        		        "Project Already Exist, Overwrite?",
        		        "",
        		        JOptionPane.YES_NO_OPTION,
        		        JOptionPane.QUESTION_MESSAGE,
        		        null,
        		        options,
        		        options[0]);
        		    // Yes empties Result, removes Result and Temp, and deletes the entries listed
        		    // in the project folder. It then recreates the folder with both subfolders and
        		    // writes the settings as for a new folder.
        		    if(n==0)
        		    {
        		    	sfg.theVar.resultDirectory=new File(sfg.theVar.projectDirectory+sfg.theVar.platformFileSeparator+"Result");
        		    	sfg.theVar.tempFolderPath=new File(sfg.theVar.projectDirectory+sfg.theVar.platformFileSeparator+"Temp");
            	    	// listFiles gives null if Result is missing or is not a directory: there
            	    	// is nothing to empty then.
            	    	File resultFiles[]=sfg.theVar.resultDirectory.listFiles();
        	        	for(int i=0;resultFiles!=null && i<resultFiles.length;i++)
        	        	{
        	        		 resultFiles[i].delete();
        	        	}
        	        	// Result is deleted only after its files, because File.delete removes a
        	        	// directory only when it is empty and returns false instead of throwing.
        	        	sfg.theVar.resultDirectory.delete();
        	        	sfg.theVar.tempFolderPath.delete();
        	        	File projectFiles[]=sfg.theVar.projectDirectory.listFiles(); 
        	        	for(int i=0;i<projectFiles.length;i++)
        	        	{
        	        		 projectFiles[i].delete();
        	        	}
        	        	sfg.theVar.projectDirectory.delete();
        	        	sfg.theVar.projectDirectory.mkdir();
        	        	sfg.theVar.resultDirectory.mkdir();
           	        	sfg.theVar.tempFolderPath.mkdir();
        	        	sfg.acPer.projectActions(sfg.theVar.projectDirectory.getName());
        	        	projectActions(sfg.theVar.projectDirectory);
           		    }
        		    else if(n==1)
        		    {
        		    	// No hands over to acPer.newProject and leaves the existing folder
        		    	// untouched.
        		    	sfg.acPer.newProject();
        		    }
        		    else 
        		    	return;
        	 }
         }	 
		}
		catch(Exception e)
		{
			   // Any failure during setup ends here, including a preferences line with a missing
			   // or non-numeric value. The message and stack trace go to the console, and the
			   // steps after the failing one are skipped.
			   System.out.println("The problem is "+e.getMessage());
				
			   e.printStackTrace();
			}
	}	
	
	
	
	/**
	 * Writes projectSettings.txt into the given folder, replacing any existing file because
	 * FileWriter truncates. It writes four lines: project name, creation time in milliseconds
	 * since the epoch, project type, and permitted file types. Each value is followed by a space
	 * before the platform line separator. Errors go to logArea, so createSOFATWindow must have run
	 * first.
	 */
	public void projectActions(File projectDirectory)
	{
		File f=new File(projectDirectory.getPath()+sfg.theVar.platformFileSeparator+"projectSettings.txt");
		try
		{
			FileWriter fw=new FileWriter(f);
			BufferedWriter bfw=new BufferedWriter(fw); 
			bfw.write("Project Name: "+projectDirectory.getName()+" "+sfg.theVar.platformLineSeparator);
			bfw.write("Date: "+new Date().getTime()+" "+sfg.theVar.platformLineSeparator);
			bfw.write("Project Type: SOFAT "+sfg.theVar.platformLineSeparator);
			bfw.write("Permissible File Type: .hmsc, .gram, .dot, .ps, .pdf(for graphical view) "+sfg.theVar.platformLineSeparator);
			 bfw.close();
		}
		catch(Exception ex)
		{
		   // Appended with no line separator, so a following log message continues on the same
		   // line.
		   sfg.theVar.logArea.append("Problem while creating sample project");
		  }
	}
	
	/**
	 * Creates the menu bar, stores it in theVar.sofatMenu and installs it on the main frame, with
	 * blue text on white. The menu methods add to this bar, so it must run before them.
	 */
	public void createMenuBar()
	{
	
		sfg.theVar.sofatMenu = new JMenuBar();
		sfg.setJMenuBar(sfg.theVar.sofatMenu);
		sfg.theVar.sofatMenu.setPreferredSize(new Dimension(400, 22));
		 sfg.theVar.sofatMenu.setForeground(new Color(0,128,255));
		sfg.theVar.sofatMenu.setBackground(new Color(255,255,255));
		sfg.theVar.sofatMenu.setSize(720, 22);
		
		
		
	}
		/**
		 * Puts three items that createToolsMenu built but left out of the Tools menu into this
		 * popup: Split MSC, the Graphical View submenu, and Create File for MSC. This must run
		 * after createToolsMenu, or those fields would still be unset.
		 */
		public void createMscListPopup()
		       {
				sfg.theVar.mscListMenu=new JPopupMenu();
				sfg.theVar.mscListMenu.add(sfg.theVar.splitMSC);
				sfg.theVar.mscListMenu.add(sfg.theVar.graphicalViewOfMSC);
				sfg.theVar.mscListMenu.add(sfg.theVar.subMSCFile);
				sfg.theVar.mscListMenu.setEnabled(true);
				
		       }
			
		/**
		 * Creates a non-floating rollover toolbar for shortcuts and adds it to the desktop pane,
		 * so mainPane must already exist.
		 */
		public void createToolBar()
		{
			sfg.theVar.shortCuts= new JToolBar(); 
			new BoxLayout(sfg.theVar.shortCuts,BoxLayout.X_AXIS);
			sfg.theVar.shortCuts.setForeground(Color.DARK_GRAY);
			sfg.theVar.shortCuts.setFloatable(false);
			sfg.theVar.shortCuts.setRollover(true);
		     sfg.theVar.shortCuts.setEnabled(true);
		     sfg.theVar.mainPane.add(sfg.theVar.shortCuts);
		     sfg.theVar.shortCuts.setVisible(true);
		}
		/**
		 * Builds the project tree's right-click menu with six items. Only the labels are set here;
		 * the items are stored in theVar.
		 */
		public void createFileTreePopup()
		{
			sfg.theVar.projectTreePopup =new JPopupMenu();
			 sfg.theVar.cutFileTreePopup = new JMenuItem();
			  sfg.theVar.cutFileTreePopup.setText("Cut");
			  sfg.theVar.projectTreePopup.add(sfg.theVar.cutFileTreePopup);
			  
				 sfg.theVar.copyFileTreePopup = new JMenuItem();
			sfg.theVar.copyFileTreePopup.setText("Copy");
			sfg.theVar.projectTreePopup.add(sfg.theVar.copyFileTreePopup);
			  
				 sfg.theVar.pasteFileTreePopup = new JMenuItem();
			sfg.theVar.pasteFileTreePopup.setText("Paste");
			sfg.theVar.projectTreePopup.add(sfg.theVar.pasteFileTreePopup);
			    
			sfg.theVar.importFile= new JMenuItem();
			sfg.theVar.importFile.setText("Add Msc File");
			sfg.theVar.projectTreePopup.add(sfg.theVar.importFile);
			
			sfg.theVar.deleteFileTreePopup= new JMenuItem();
			sfg.theVar.deleteFileTreePopup.setText("Delete");
			sfg.theVar.projectTreePopup.add(sfg.theVar.deleteFileTreePopup);
			
			   sfg.theVar.openOutsideSofat= new JMenuItem();
			   sfg.theVar.openOutsideSofat.setText("Open outside Sofat");
			sfg.theVar.projectTreePopup.add(sfg.theVar.openOutsideSofat);
		
		}
		/**
		 * One EditorPopListener instance listens on both the editor and its popup, so it sees
		 * mouse events on either. editorArea must already exist, so this runs after
		 * createSOFATWindow.
		 */
		public void createEditorAreaPopup()
		{
			sfg.theVar.editorMouseListener= new EditorPopListener(sfg);
			sfg.theVar.editorArea.addMouseListener(sfg.theVar.editorMouseListener);
			sfg.theVar.editorPopup=new JPopupMenu();
			sfg.theVar.editorPopup.setEnabled(true);
			sfg.theVar.editorPopup.addMouseListener(sfg.theVar.editorMouseListener);
			 sfg.theVar.cutEditorPopup = new JMenuItem();
			 sfg.theVar.cutEditorPopup.setText("Cut");
			 
			  sfg.theVar.copyEditorPopup = new JMenuItem();
			 sfg.theVar.copyEditorPopup.setText("Copy");
			 
			sfg.theVar.pasteEditorPopup = new JMenuItem();
			sfg.theVar.pasteEditorPopup.setText("Paste");
			
			sfg.theVar.findEditorPopup = new JMenuItem();
			sfg.theVar.findEditorPopup.setText("Find");
			
			// Items are added as Cut, Paste, Copy, Find, which is the order the popup lists them
			// in.
			sfg.theVar.editorPopup.add(sfg.theVar.cutEditorPopup);
			sfg.theVar.editorPopup.add(sfg.theVar.pasteEditorPopup);
			sfg.theVar.editorPopup.add(sfg.theVar.copyEditorPopup);
			sfg.theVar.editorPopup.add(sfg.theVar.findEditorPopup);
			
		}
		/**
		 * Builds the desktop pane and five internal frames from the constructor's grid, each
		 * holding a tabbed pane. The top frames are 5/9 of the height minus 10 tall; the hierarchy
		 * and MSC list are a quarter of the reduced width, the editor half. Result and Log are
		 * half width and 5/18 of the height minus 10. On a 900-pixel-high screen that is 490 and
		 * 240, below the bottom row's start at 541. One listener is attached to every frame, and
		 * each starting rectangle is saved in theVar.
		 */
		public void createSOFATWindow()
		{
			
			sfg.theVar.framesListener=new MyComponentListener(sfg);
			sfg.theVar.mainPane = new JDesktopPane();
			sfg.theVar.mainPane.setBackground(Color.GRAY);
			sfg.theVar.mainWindowScrollBars= new JScrollPane(sfg.theVar.mainPane);
			sfg.theVar.fileTreeFrame = new MyInternalFrame("Project Heirarchy");
			sfg.theVar.mainPane.setDragMode(JDesktopPane.OUTLINE_DRAG_MODE);
			sfg.theVar.fileTreeFrame .setVisible(true);
			sfg.theVar.fileTreeFrame.setBounds(fileFrameX, fileFrameY, (screenWidth - 50)/4 , screenHeight*5/9-10 );
			// The frame's starting rectangle, kept in shared state.
			sfg.theVar.fileTreeLocation=sfg.theVar.fileTreeFrame.getBounds();
			sfg.theVar.mainPane.add(sfg.theVar.fileTreeFrame );
			sfg.theVar.subPanel=new JTabbedPane();
			// A Swing component has one parent, so adding this tabbed pane to the frame's content
			// pane further down moves it out of the desktop pane.
			sfg.theVar.mainPane.add(sfg.theVar.subPanel);
			sfg.theVar.subPanel.setBounds(fileFrameX, fileFrameY, (screenWidth - 50)/4 , screenHeight*5/9-10 );
			 sfg.theVar.myProjectTree= new JTree();
			sfg.theVar.projectTreeScroll=new JScrollPane(sfg.theVar.myProjectTree);
			sfg.theVar.subPanel.addTab("File Heirarchy",sfg.theVar.projectTreeScroll);
			sfg.theVar.myProjectTree .setBounds(fileFrameX, fileFrameY, (screenWidth - 50)/4, screenHeight*5/9-10);
			sfg.theVar.myProjectTree .setPreferredSize(new Dimension((screenWidth - 50)/4, screenHeight*5/9-10));
			sfg.theVar.myProjectTree .setEditable(true);
			sfg.theVar.myProjectTree .setExpandsSelectedPaths(true);
			// Builds the file hierarchy from the working directory. setGUI rebuilds it through
			// setTreeHeirarchy when a project directory is saved.
			sfg.theVar.theFileHeirarchy.createFileHeirarchy(".");
          sfg.theVar.myProjectTree =sfg.theVar.theFileHeirarchy.getFileTree();
			sfg.theVar.fileTreeFrame.addComponentListener(sfg.theVar.framesListener);
			sfg.theVar.fileTreeFrame.getContentPane().add(sfg.theVar.subPanel);
			sfg.theVar.mscTreeFrame =new MyInternalFrame("MSC List");
			sfg.theVar.mscTreeFrame .setVisible(true);
			sfg.theVar.mscTreeFrame .setBounds(mscFrameX, mscFrameY, (screenWidth - 50)/4 , screenHeight*5/9-10 );
			sfg.theVar.mscTreeLocation=sfg.theVar.mscTreeFrame .getBounds();
			sfg.theVar.mainPane.add(sfg.theVar.mscTreeFrame );
			sfg.theVar.mscListPane=new JTabbedPane();
			sfg.theVar.mainPane.add(sfg.theVar.mscListPane);
			sfg.theVar.mscListPane.setBounds(mscFrameX, mscFrameY, (screenWidth - 50)/4 , screenHeight*5/9-10 );
			
			sfg.theVar.mscList=new JTextPane();
			sfg.theVar.mscTree=new JTree();
			sfg.theVar.mscListScroller=new JScrollPane(sfg.theVar.mscTree);
			sfg.theVar.mscListPane.addTab("MSC List",sfg.theVar.mscListScroller);
			sfg.theVar.mscList.setEditable(true);
			sfg.theVar.mscList .setPreferredSize(new Dimension((screenWidth - 50)/4 ,screenHeight*5/9-10));
			sfg.theVar.mscTreeFrame.getContentPane().add(sfg.theVar.mscListPane);
			sfg.theVar.mscTreeFrame.addComponentListener( sfg.theVar.framesListener);
			sfg.theVar.editorFrame =new MyInternalFrame("Editor");
			sfg.theVar.editorFrame .setVisible(true);
			sfg.theVar.editorFrame.setBounds(editorFrameX, editorFrameY, (screenWidth - 50)/2 , screenHeight*5/9-10);
			sfg.theVar.editorFrameLocation=sfg.theVar.editorFrame.getBounds();
			sfg.theVar.mainPane.add(sfg.theVar.editorFrame );
			sfg.theVar.jTabbedPane1=new JTabbedPane();
			sfg.theVar.mainPane.add(sfg.theVar.jTabbedPane1);
			sfg.theVar.jTabbedPane1.setBounds(editorFrameX, editorFrameY, (screenWidth - 50)/2 , screenHeight*5/9 -10);
			sfg.theVar.editorArea= new ColorPane(sfg);
			sfg.theVar.editorArea.setBounds(editorFrameX, editorFrameY, (screenWidth - 50)/2 , screenHeight*5/9 -10 );
			// Read-only until setGUI makes it editable. The plain 12-point font is replaced in
			// setGUI when Preferences.txt is present and not empty.
			sfg.theVar.editorArea.setEditable(false);
			sfg.theVar.editorArea.setPreferredSize(new Dimension((screenWidth - 50)/2,screenHeight*5/9 -10));
			sfg.theVar.editorArea.setFont(new Font("EditorArea",Font.PLAIN,12));
			// These fields still hold the constructor defaults here, because the preferences file
			// is read only after the window is built.
			sfg.theVar.preferenceDialog.setFontType(fontType);
		    sfg.theVar.preferenceDialog.setFontSize(fontSize);
			JScrollPane scp=new JScrollPane(sfg.theVar.editorArea);
			scp.setVisible(true);
		    sfg.theVar.jTabbedPane1.addTab("editorArea",null,scp,null);
			sfg.theVar.editorFrame.getContentPane().add(  sfg.theVar.jTabbedPane1);
			sfg.theVar.editorFrame.addComponentListener( sfg.theVar.framesListener);
			sfg.theVar.resultFrame =new MyInternalFrame("Result");
			sfg.theVar.resultFrame .setVisible(true);
			sfg.theVar.resultFrame.setBounds(resultFrameX, resultFrameY, (screenWidth - 50)/2 , screenHeight*5/18-10);
			sfg.theVar.resultFrameLocation =sfg.theVar.resultFrame.getBounds();
			sfg.theVar.mainPane.add(sfg.theVar.resultFrame );
			sfg.theVar.result =new JTabbedPane();
			sfg.theVar.mainPane.add(sfg.theVar.result);
			sfg.theVar.result .setBounds(resultFrameX, resultFrameY, (screenWidth - 50)/2 , screenHeight*5/18-10);
			sfg.theVar.resultDisplay=new JTextPane();
			sfg.createInitialResultDisplay();
			sfg.theVar.resultDisplay.setEditable(false);
			sfg.theVar.firstTimeAnalysis=true;
			sfg.theVar.resultFrame.getContentPane().add(sfg.theVar.result);
			sfg.theVar.resultFrame.addComponentListener(sfg.theVar.framesListener);
			sfg.theVar.logFrame =new MyInternalFrame("Log");
			sfg.theVar.logFrame .setVisible(true);
			sfg.theVar.logFrame.setBounds(logFrameX, logFrameY, (screenWidth - 50)/2 , screenHeight*5/18-10);
			sfg.theVar.logFrameLocation =sfg.theVar.logFrame.getBounds();
			sfg.theVar.mainPane.add(sfg.theVar.logFrame );
			sfg.theVar.logPane =new JTabbedPane();
			sfg.theVar.mainPane.add(sfg.theVar.logPane);
			sfg.theVar.logPane .setBounds(logFrameX, logFrameY, (screenWidth - 50)/2 , screenHeight*5/18-10);
			sfg.theVar.logArea =new JTextArea();
			sfg.theVar.logScroller =new JScrollPane(sfg.theVar.logArea);
			sfg.theVar.logScroller.setVisible(true);
			sfg.theVar.logPane.addTab("Log",sfg.theVar.logScroller);
				sfg.theVar.logArea .setEditable(false);
			sfg.theVar.logFrame .getContentPane().add( sfg.theVar.logPane);
			sfg.theVar.logFrame.addComponentListener( sfg.theVar.framesListener);
			// The log area's default font is kept in shared state next to the bold warning font
			// set in setGUI.
			sfg.theVar.normalFont=sfg.theVar.logArea.getFont();
			
		}
		/**
		 * Tools menu with mnemonic T. Only Preferences, Show Grammar, MSC Unfolding, Highlight,
		 * Generate Report and About are added to it. Split MSC, Graphical View and Create File for
		 * MSC are built here for the MSC list popup.
		 */
		public void createToolsMenu()
		{
			sfg.theVar.tools = new JMenu();
			sfg.theVar.sofatMenu.add(sfg.theVar.tools);
			sfg.theVar.tools.setText("Tools");
			sfg.theVar.tools.setMnemonic(KeyEvent.VK_T);
			
			 sfg.theVar.splitMSC = new JMenuItem();
		    sfg.theVar.splitMSC.setText("Split MSC");
		    sfg.theVar.splitMSC.setEnabled(false);
		    sfg.theVar.splitMSC.setToolTipText("Splits the Basic Level MSCs into atomic units");
		    sfg.theVar.splitMSC.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S,InputEvent.ALT_MASK));
			
			
			 // A submenu holding Generate, which starts disabled, and a View submenu whose Current
			 // item starts disabled and Other enabled. graphicalView starts false.
			 sfg.theVar.graphicalViewOfMSC=new JMenu();
			sfg.theVar.graphicalViewOfMSC.setText("Graphical View");
			sfg.theVar.graphicalViewOfMSC.setEnabled(true);
			sfg.theVar.generateGraphicalView= new JMenuItem();
			sfg.theVar.generateGraphicalView.setToolTipText("A diagrammatic representation of the HMSC is created");
			sfg.theVar.generateGraphicalView.setText("Generate");
			sfg.theVar.viewGraphicalOutput=new JMenu();
			sfg.theVar.viewGraphicalOutput.setText("View");
			
			sfg.theVar.currentGraphicalProcessFile=new JMenuItem();
			sfg.theVar.currentGraphicalProcessFile.setText("Current");
			sfg.theVar.currentGraphicalProcessFile.setEnabled(false);
			sfg.theVar.otherGraphicalFile=new JMenuItem();
			sfg.theVar.otherGraphicalFile.setText("Other");
			sfg.theVar.otherGraphicalFile.setEnabled(true);
			sfg.theVar.viewGraphicalOutput.add(sfg.theVar.currentGraphicalProcessFile);
			sfg.theVar.viewGraphicalOutput.add(sfg.theVar.otherGraphicalFile);
			sfg.theVar.graphicalViewOfMSC.add(sfg.theVar.generateGraphicalView);
			sfg.theVar.graphicalViewOfMSC.add(sfg.theVar.viewGraphicalOutput);
			sfg.theVar.generateGraphicalView.setEnabled(false);
			sfg.theVar.graphicalView=false;
			
			  sfg.theVar.subMSCFile = new JMenuItem();
				    sfg.theVar.subMSCFile.setEnabled(false);
				    sfg.theVar.subMSCFile.setText("Create File for MSC");
				    sfg.theVar.subMSCFile.setToolTipText("A hmsc document is created for the selected MSC");
				    sfg.theVar.subMSCFile.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C,InputEvent.ALT_MASK));
					
		    
			

			 sfg.theVar.preferences = new JMenuItem();
			sfg.theVar.tools.add(sfg.theVar.preferences);
			sfg.theVar.preferences.setEnabled(true);
			sfg.theVar.preferences.setText("Preferences");
			sfg.theVar.preferences.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_O,InputEvent.ALT_MASK));
			
			// A toolbar stored as theVar.pref with fixed bounds of 100 by 300 at x 751. The Y_AXIS
			// BoxLayout stacks its items top to bottom.
			sfg.theVar.pref= new JToolBar();
			sfg.theVar.pref.setBounds(751, 0, 100, 300);
			sfg.theVar.pref.setFloatable(false); 
			sfg.theVar.pref.setRollover(true);
			BoxLayout optionsLayout=new BoxLayout(sfg.theVar.pref,BoxLayout.Y_AXIS);
			sfg.theVar.pref.setLayout(optionsLayout);
			
			 // Show Grammar, MSC Unfolding and Generate Report start disabled. Highlight keeps a
			 // new JMenuItem's enabled default.
			 sfg.theVar.displayGrammar = new JMenuItem();;
				sfg.theVar.displayGrammar.setText("Show Grammar");
				sfg.theVar.displayGrammar.setEnabled(false);
				sfg.theVar.tools.add(sfg.theVar.displayGrammar);
			
			 sfg.theVar.unfolding = new JMenuItem();;
			sfg.theVar.unfolding.setText("MSC Unfolding");
			sfg.theVar.unfolding.setToolTipText("Shows the MSC to a certain depth");
			sfg.theVar.tools.add(sfg.theVar.unfolding);
			sfg.theVar.unfolding.setEnabled(false);
			
			sfg.theVar.highlightKeyWord = new JMenuItem();
			sfg.theVar.highlightKeyWord.setText("Highlight");
			sfg.theVar.tools.add(sfg.theVar.highlightKeyWord);
			
			sfg.theVar.report = new JMenuItem();
			sfg.theVar.report.setText("Generate Report");
			sfg.theVar.report.setEnabled(false);
			sfg.theVar.tools.add(sfg.theVar.report);
			
			sfg.theVar.aboutSOFAT = new JMenuItem();
			sfg.theVar.aboutSOFAT.setText("About");
			sfg.theVar.aboutSOFAT.setEnabled(true);
			sfg.theVar.tools.add(sfg.theVar.aboutSOFAT);
			
			
			
		}
		/**
		 * Simulation menu with mnemonic S. The menu itself and all five items start disabled.
		 * Build Grammar, Normalize and Simulate use Alt+G, Alt+N and Alt+R.
		 */
		public void createSimulationMenu()
		{
			sfg.theVar.simulation = new JMenu();
			sfg.theVar.simulation.setEnabled(false);
			sfg.theVar.sofatMenu.add(sfg.theVar.simulation);
			sfg.theVar.simulation.setText("Simulation");
			sfg.theVar.simulation.setMnemonic(KeyEvent.VK_S);
			
			 sfg.theVar.buildGrammar = new JMenuItem();
			sfg.theVar.simulation.add(sfg.theVar.buildGrammar);
			sfg.theVar.buildGrammar.setText("Build Grammar");
			sfg.theVar.buildGrammar.setEnabled(false);
			sfg.theVar.buildGrammar.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_G,InputEvent.ALT_MASK));
		
			
			
		     sfg.theVar.normalize = new JMenuItem();
		     sfg.theVar.simulation.add(sfg.theVar.normalize);
		    	sfg.theVar.normalize.setText("Normalize");
		    	sfg.theVar.normalize.setEnabled(false);
		    	sfg.theVar.normalize.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_N,InputEvent.ALT_MASK));
				
			 sfg.theVar.simulate = new JMenuItem();
			sfg.theVar.simulation.add(sfg.theVar.simulate);
			sfg.theVar.simulate.setText("Simulate");
			sfg.theVar.simulate.setEnabled(false);
			sfg.theVar.simulate.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_R,InputEvent.ALT_MASK));
			
			  sfg.theVar.exploration = new JMenuItem();
				sfg.theVar.simulation.add(sfg.theVar.exploration);
				sfg.theVar.exploration.setText("Exploration");
				sfg.theVar.exploration.setEnabled(false);
				
				 sfg.theVar.grammarUnfolding = new JMenuItem();
					sfg.theVar.simulation.add(sfg.theVar.grammarUnfolding);
					sfg.theVar.grammarUnfolding.setText("Unfolding Grammar");
					sfg.theVar.grammarUnfolding.setEnabled(false);
				
			
					
		}
		/**
		 * Analysis menu with mnemonic A and two items, both disabled at start: Syntactic Analysis
		 * on Alt+S and Property Analysis on Alt+P.
		 */
		public void createAnalysisMenu()
		{
			 sfg.theVar.analysis = new JMenu();
			sfg.theVar.sofatMenu.add(sfg.theVar.analysis);
			 sfg.theVar.analysis.setText("Analysis");
			 sfg.theVar.analysis.setMnemonic(KeyEvent.VK_A);
			sfg.theVar.syntacticAnalysis = new JMenuItem();
			sfg.theVar.analysis.add(sfg.theVar.syntacticAnalysis);
			sfg.theVar.syntacticAnalysis.setText("Syntactic Analysis");
			sfg.theVar.syntacticAnalysis.setEnabled(false);
			sfg.theVar.syntacticAnalysis.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S,InputEvent.ALT_MASK));
			
			 sfg.theVar.propertyAnalysis = new JMenuItem();
			sfg.theVar.analysis.add(sfg.theVar.propertyAnalysis);
			sfg.theVar.propertyAnalysis.setText("Property Analysis");
			sfg.theVar.propertyAnalysis.setEnabled(false);
			sfg.theVar.propertyAnalysis.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_P,InputEvent.ALT_MASK));
			
		     
			
		}
		/**
		 * View menu with mnemonic V and three items disabled at start: Basic MSC on Ctrl+B, High
		 * Level MSC on Ctrl+H, All on Ctrl+L.
		 */
		public void createViewMenu()
		{
			 sfg.theVar.view = new JMenu();
			sfg.theVar.sofatMenu.add(sfg.theVar.view);
			 sfg.theVar.view.setText("View");
			 sfg.theVar.view.setMnemonic(KeyEvent.VK_V);
			 
			 sfg.theVar.basicMSC = new JMenuItem(); 
			sfg.theVar.view.add(sfg.theVar.basicMSC);
			sfg.theVar.basicMSC.setText("Basic MSC");
			 sfg.theVar.basicMSC.setEnabled(false);
			sfg.theVar.basicMSC.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_B,InputEvent.CTRL_MASK));
			
		     sfg.theVar.highLevelMSC = new JMenuItem();
		      sfg.theVar.view.add(sfg.theVar.highLevelMSC);
		     sfg.theVar.highLevelMSC.setText("High Level MSC");
		    	sfg.theVar.highLevelMSC.setEnabled(false);
		    	sfg.theVar.highLevelMSC.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_H,InputEvent.CTRL_MASK));
		
			 sfg.theVar.all = new JMenuItem();
			sfg.theVar.view.add(sfg.theVar.all);
			sfg.theVar.all.setText("All");
			sfg.theVar.all.setEnabled(false);
			sfg.theVar.all.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_L,InputEvent.CTRL_MASK));
		
		}
		
		/**
		 * Edit menu with mnemonic E. Its four items keep the enabled default and use Ctrl+X,
		 * Ctrl+C, Ctrl+V and Ctrl+F.
		 */
		public void createEditMenu()
		{
			 sfg.theVar.Edit = new JMenu();
			sfg.theVar.sofatMenu.add(sfg.theVar.Edit);
			 sfg.theVar.Edit.setText("Edit");
			sfg.theVar.Edit.setMnemonic(KeyEvent.VK_E);
			
		     sfg.theVar.cut = new JMenuItem();
		    sfg.theVar.Edit.add(sfg.theVar.cut);
		    sfg.theVar.cut.setText("Cut");
		    sfg.theVar.cut.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_X,InputEvent.CTRL_MASK));
		    
			 sfg.theVar.copy = new JMenuItem();
		      sfg.theVar.Edit.add(sfg.theVar.copy);
		    	sfg.theVar.copy.setText("Copy");
		    	sfg.theVar.copy.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C,InputEvent.CTRL_MASK));
				
			 sfg.theVar.paste = new JMenuItem();
			sfg.theVar.Edit.add(sfg.theVar.paste);
			sfg.theVar.paste.setText("Paste");
			sfg.theVar.paste.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_V,InputEvent.CTRL_MASK));
		
			  sfg.theVar.find = new JMenuItem();
			sfg.theVar.Edit.add(sfg.theVar.find);
			sfg.theVar.find.setText("Find");
			sfg.theVar.find.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F,InputEvent.CTRL_MASK));
		
		}
		
		/**
		 * File menu with mnemonic F and a FlowLayout. It holds New and Open submenus, then Add
		 * MSC, Save on Ctrl+S, SaveAs, Clear Log and Exit.
		 */
		public void createFileMenu()
		{
			 sfg.theVar.file = new JMenu();
			sfg.theVar.file.setMnemonic(KeyEvent.VK_F);			
			FlowLayout mainMenuLayout=new FlowLayout();
			 sfg.theVar.file.setLayout(mainMenuLayout);
			sfg.theVar.sofatMenu.add(sfg.theVar.file);
			sfg.theVar.file.setText("File");
			
			// The New submenu holds Project on Ctrl+P and New MSC on Ctrl+M.
			sfg.theVar.newFile = new JMenu();
			sfg.theVar.file.add(sfg.theVar.newFile);
			sfg.theVar.newFile.setText("New");
			sfg.theVar.newFile.setBounds(0, -2, 43, 16);
			sfg.theVar.newFile.setPreferredSize(new Dimension(28, 16));
			
			
			 sfg.theVar.project = new JMenuItem();
			sfg.theVar.project.setText("Project");
			sfg.theVar.newFile.add(sfg.theVar.project);
			sfg.theVar.project.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_P,InputEvent.CTRL_MASK));
			
			  // "New MSC" and Open > MSC start disabled. setGUI enables them when a line of the
			  // preferences file holds a known key.
			  sfg.theVar.nFile = new JMenuItem();
		    sfg.theVar.nFile.setText("New MSC");
		    sfg.theVar.nFile.setEnabled(false);
		      sfg.theVar.newFile.add(  sfg.theVar.nFile);
		    	  sfg.theVar.nFile.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_M,InputEvent.CTRL_MASK));
				
			sfg.theVar.open = new JMenu();
			sfg.theVar.file.add(sfg.theVar.open);
			sfg.theVar.open.setText("Open");
			sfg.theVar.open.setMnemonic(KeyEvent.VK_O);
			sfg.theVar.open.setBounds(0, -2, 43, 16);
			 sfg.theVar.open.setPreferredSize(new Dimension(28, 16));
			// The Open submenu holds Project, enabled here, and MSC.
			sfg.theVar.openProject = new JMenuItem();
			sfg.theVar.openProject.setText("Project");
			sfg.theVar.open.add( sfg.theVar.openProject);
			
			sfg.theVar.openFile = new JMenuItem();
			sfg.theVar.openFile.setText("MSC");
			sfg.theVar.openFile.setEnabled(false);
			sfg.theVar.open.add(sfg.theVar.openFile);
			
			 sfg.theVar.addMsc = new JMenuItem();
			sfg.theVar.addMsc.setText("Add MSC");
			sfg.theVar.addMsc.setEnabled(true);
			sfg.theVar.file.add(sfg.theVar.addMsc);
			
			
			 sfg.theVar.save = new JMenuItem();
			 sfg.theVar.file.add(sfg.theVar.save);
			sfg.theVar.save.setText("Save");
			sfg.theVar.save.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S,InputEvent.CTRL_MASK));
			
		     sfg.theVar.saveAs = new JMenuItem();
		    sfg.theVar.file.add(sfg.theVar.saveAs);
		    sfg.theVar.saveAs.setText("SaveAs");
		    
		    sfg.theVar.clearLog = new JMenuItem();
			    sfg.theVar.file.add(sfg.theVar.clearLog);
			    sfg.theVar.clearLog.setText("Clear Log");
		    
		    sfg.theVar.quit = new JMenuItem();
			sfg.theVar.file.add(sfg.theVar.quit);
			sfg.theVar.quit.setText("Exit");
			
		}
		
					
		
}

/*
 * Holds, as public fields of one object, the state the editor's classes share: the Swing menus,
 * panes, trees, frames and popups of the main window, the files and names being edited or
 * produced, and flags for analysis, saving and file-tree cut, copy and paste. Apart from writeFile
 * and keyWords, no field is set here, so each starts at the Java default (null, false or 0) until
 * code outside this class assigns it. The constructor only fills keyWords with the keywords of the
 * textual MSC language.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.MouseListener;
import java.io.File;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDesktopPane;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextPane;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

public class sofatVariables {
	
	/**
	 * Like most reference fields here, it has no initializer and stays null until code outside
	 * this class assigns it.
	 */
	public Dimension screenSize;
    public JFileChooser fc;
    public JMenuBar sofatMenu;
    public JMenuItem quit;
    public JMenuItem saveAs;
    public JMenuItem save;
    public JMenuItem project;
    public JMenu newOptions;
    public JMenuItem find;
    public JMenuItem paste;
    public JMenuItem copy;
    public JMenuItem cut;
    public JMenu Edit;
    public JMenu open;
    public JSplitPane edPane; // EDitor pane
    public JTextPane resultDisplay;
    public JTabbedPane result; // the panel displaying the results of
    // analysis
    public JTabbedPane jTabbedPane1; // the main pane where the msc is
    // displayed
    public JTextPane mscList; // output of the analysis -- the list of
    // errors or successful analysis
    // msgs
    public JScrollBar treeBar; // the file tree bar
    public JTree myProjectTree; //  file tree display
    public JTabbedPane subPanel; // this panel has the file tree and
    // other panels
    public JScrollPane projectTreeScroll; // this draws the scroll bar
    // which are needed
    public JTree mscTree;
    public DefaultTreeModel mscTreeModel;
    public JPopupMenu mscListMenu; // the popup menu which holds the option to draw the HMSC
    public JDesktopPane mainPane; // main desktop pane
    public JMenuItem simulate;
    public JMenuItem normalize;
    public JMenuItem buildGrammar;
    public JMenuItem clearLog;
    public JMenuItem propertyAnalysis;
    public JMenuItem syntacticAnalysis;
    public JMenuItem all; // specifies whether all the properties and syntactical analysis have to be done
    public JMenuItem highLevelMSC; // specifies whether a High level MSC has to be produced 
    public JMenuItem basicMSC; // specifies if the MSC  has to be splitted into BAM's
    public JMenuItem openOutsideSofat;
    public JMenuItem aboutSOFAT;
    public JMenu simulation;
    public JMenu analysis;
    public JMenu view;
    public JTextArea fileHeirarchy;
    public JMenuItem newFile;
    public JMenu file;
    public JMenuItem nFile;
    public JScrollPane mainWindowScrollBars; // the scroll bars for the MSC editor
    // any changes to the MSC are made here
    public JTextArea mscwin;
    public JTabbedPane mscListPane;
    public JSplitPane projectPane; // this has the project tree and all the other panels
    /**
     * The explicit null gives the same value a File field would get by default, so this field
     * starts in the same unset state as the other File fields.
     */
    public File writeFile = null;
    public File grammarFile;
    public File stateExplorationFile;
    public File grammarUnfoldingFile;
    public JMenuItem importFile;
    public String primaryMSC;
    public  myFileTree theFileHeirarchy;
    public JTextPane fileHeirarchyDisplay;
    public CustomDialog projectName;
    public JFrame projectFrame; // prompt to get name of  project file
    public JTextArea logTextDisplay;
    public JMenu tools;
    public JMenuItem splitMSC;
    public JMenu graphicalViewOfMSC;
    public JMenuItem generateGraphicalView;
    public JMenu viewGraphicalOutput;
    public JMenuItem currentGraphicalProcessFile;
    public JMenuItem otherGraphicalFile;
    public File debugFileFolder;
    public File debugFile;
    /**
     * currentFile and prevFile are plain Strings with no link kept between them here; nothing in
     * this class updates prevFile when currentFile changes.
     */
    public  String currentFile;
    public  String prevFile;
    public String currentMSCSelection;
    public JMenuItem subMSCFile;
    public JMenuItem openFile;
    public JMenuItem openProject;
    public int prevPos;
    public File currentSubMSCFile;
    public File otherGraphicalViewFiles;
    public String currentGraphicalViewGenratedFile;
    /**
     * Starts false, the Java default for boolean fields, as do all the other boolean fields in
     * this class.
     */
    public boolean graphicalView ;
    public JOptionPane flashMessage ;
    public File projectDirectory ;
    public JMenuItem preferences ;
    public JFrame preferencesWindow;
    public JComboBox textSizeList ;
    public JScrollPane sizeListScroller ;
    public JToolBar pref ;
    public Preferences optionWindow ;
    /**
     * A raw Vector that only the constructor fills, with String entries; readers get Object back
     * and must cast each element to String.
     */
    public Vector keyWords ;
    public Color foregroundColor ;
    public boolean searchCase  ;
    public JButton keyWordHighlight ;
    public JButton split ;
    public JButton viewMSC ;
    public JToolBar shortCuts ;
    public MouseListener mp ;
    public JPopupMenu projectTreePopup ; // popup menu for the filetree
    public JPopupMenu editorPopup ;
    /**
     * warning and normalFont have no access modifier, so unlike the public fields they can be
     * reached only from classes in the same package.
     */
    Font warning;
    Font normalFont;
    public JMenuItem cutEditorPopup;
    public JMenuItem copyEditorPopup;
    public JMenuItem pasteEditorPopup;
    public JMenuItem findEditorPopup;
    public JMenuItem deleteFileTreePopup;
    public JMenuItem cutFileTreePopup;
    public JMenuItem copyFileTreePopup;
    public JMenuItem pasteFileTreePopup;
    public JMenuItem exploration;
    public JMenuItem grammarUnfolding;
    public JMenuItem highlightKeyWord ;
    public JMenuItem report ;
    public JMenuItem addMsc ;
    public EditorPopListener editorMouseListener ;
    public FileTreePopupListener fileTreeMouseListener ;
    public File tempCopyFile;
    public File tempFolderPath ;
    /**
     * fileCut, filePaste and fileCopy all start false, and nothing here keeps them consistent with
     * each other or with tempCopyFile, so code that sets one must clear the others itself.
     */
    public boolean fileCut ;
    public boolean filePaste;
    public boolean fileCopy ;
    public JFrame theToolBar;
	public JFrame simulationFrame ;
    public JFrame simulationControlFrame;
    public JFrame splitOptionFrame;
    public JButton stopSimulation;
    public Grammar theGrammar;
    public boolean grammarDeveloped;
    public JMenuItem displayGrammar;
    public DefaultTreeModel resultTreeModel;
	public JTree resultTree;
	/**
	 * The three tree nodes are independent fields; nothing here attaches syntacticalNode or
	 * propertyNode under resultNode or into resultTreeModel.
	 */
	public DefaultMutableTreeNode resultNode;
	public DefaultMutableTreeNode syntacticalNode;
	public DefaultMutableTreeNode propertyNode;
	/**
	 * Starts at 0, as every int field does without an initializer.
	 */
	public int numberOfChildNodes ;
	/**
	 * firstTimeAnalysis, like the analysis and save flags after it, starts false rather than true
	 * until other code sets it.
	 */
	public boolean firstTimeAnalysis;
    public boolean propertyAnalysisDone ;
    public boolean syntaxAnalysisDone ;
    public boolean enablePropertyAnalysis ;
    public boolean fileSaved;
    
    public JTextArea logArea;
    public JTabbedPane logPane;
    
    public JMenuItem unfolding;
    public JComboBox depthList;
    public JFrame unfoldingFrame;
    
    public JScrollPane fileTreePane;
    public JScrollPane logScroller;
    public JScrollPane mscListScroller;
    public ColorPane editorArea;
    public JScrollPane resultScroller;
    public File resultDirectory;
    
    public JPopupMenu resultPopup;
    
    public File splitFile;
    public File reportFile;
    public String splitContent;
    /**
     * Neither separator is read from the system here; both stay null until other code stores them,
     * and string concatenation with them before then inserts the text "null".
     */
    public String platformFileSeparator;
    public String platformLineSeparator;
    /**
     * Five Rectangle fields that stay null until assigned; nothing here copies them to or from the
     * MyInternalFrame fields below.
     */
    public Rectangle fileTreeLocation;
    public Rectangle mscTreeLocation;
    public Rectangle editorFrameLocation;
    public Rectangle resultFrameLocation;
    public Rectangle logFrameLocation;
    
    public MyInternalFrame fileTreeFrame;
    public MyInternalFrame mscTreeFrame;
    public MyInternalFrame editorFrame;
    public MyInternalFrame resultFrame;
    public MyInternalFrame logFrame;
    public CustomDialog preferenceDialog;
    public MyComponentListener framesListener;
    public JFrame findFrame;
    /**
     * Another raw Vector, but unlike keyWords it is never created here, so it is null until some
     * other code constructs it.
     */
    public Vector simulationEvents;
    public String currentEvents;
    
    /**
     * Fills keyWords and nothing else; every other field keeps its initializer or its Java
     * default.
     */
    public sofatVariables() {   
    	// A new Vector for each instance, so each sofatVariables object owns its own keyword list
    	// and changes to one do not reach another.
    	keyWords = new Vector() ; 
    	// Entries are exact lower-case Strings, so a Vector.contains check, which compares with
    	// equals, is case-sensitive: "MSC" would not match "msc".
    	keyWords.add("action") ; 
    	keyWords.add("all") ;
    	keyWords.add("alt");
    	keyWords.add("as") ; 
    	keyWords.add("before"); 
    	keyWords.add("before") ;
    	keyWords.add("block") ;
    	keyWords.add("by") ;
    	keyWords.add("comment") ;
    	keyWords.add("concurrent") ;
    	keyWords.add("condition") ;
    	keyWords.add("connect");
    	keyWords.add("create") ;
    	keyWords.add("decomposed");
    	keyWords.add("empty"); 
    	keyWords.add("end");
    	keyWords.add("endconcurrent");
    	keyWords.add("endinstance");
    	keyWords.add("endmsc");
    	keyWords.add("endmscdocument");
    	keyWords.add("endexpr");
    	keyWords.add("env");
    	keyWords.add("exc");
    	keyWords.add("expr");
    	keyWords.add("external");
    	keyWords.add("found");
    	keyWords.add("from");
    	keyWords.add("gate");
    	keyWords.add("in");
    	keyWords.add("inf");
    	keyWords.add("inst");
    	keyWords.add("instance");
    	keyWords.add("loop");
    	keyWords.add("lost");
    	// msc, instance, endinstance, endmsc, expr, seq and end are also the words
    	// split.split_text writes when it prints atoms and their HMSC.
    	keyWords.add("msc");
    	keyWords.add("mscdocument");
    	keyWords.add("msg");
    	keyWords.add("opt");
    	keyWords.add("order");
    	keyWords.add("out");
    	keyWords.add("par");
    	keyWords.add("process");
    	keyWords.add("reference");
    	keyWords.add("related");
    	keyWords.add("reset");
    	keyWords.add("service");
    	keyWords.add("seq");
    	keyWords.add("set");
    	keyWords.add("shared");
    	keyWords.add("stop");
    	keyWords.add("subst");
    	keyWords.add("system");
    	keyWords.add("text");
    	keyWords.add("timeout");
    	keyWords.add("to");
    	keyWords.add("via");    	
    }
    
}

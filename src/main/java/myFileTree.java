/*
 * Builds a Swing tree over a project directory and carries out the file actions started from it:
 * import, copy, cut, paste and opening a file on double click. Copy and paste share one temporary
 * file in the temp folder; its path and the fileCopy, fileCut and filePaste flags live in
 * sfg.theVar, so a paste depends on an earlier successful FileCopy. Opening a file goes through
 * fileLoad, which reloads the editor, resets the analysis state, reruns the parser generator and
 * makes sure the Result and Temp folders exist.
 */
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.StringTokenizer;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;

public class myFileTree implements TreeExpansionListener{
  private transient JTree fileTree;
  private FileSystemModel fileSystemModel;
  sofatGUI1 sfg;
  private String fileContent;
  private File deleteFile;
  /**
   * Static, so it is shared by every instance: a running total of the children shown under
   * expanded nodes.
   */
  private static int expandCount;
  
  public myFileTree(sofatGUI1 s){
  super();
  sfg=s;
  }
  
  public JTree getTree(){
     
     return fileTree;
  }
  /**
   * Replaces the model and tree on each call, so callers must fetch the new tree with getTree
   * afterwards. It returns the text last read by fileLoad, or null before any load.
   */
  public String createFileHeirarchy(String directory){
  
    // The separator is appended so the model's root is the directory path ending in a separator.
    fileSystemModel=new FileSystemModel(new File(directory+sfg.theVar.platformFileSeparator));
    fileTree=new JTree(fileSystemModel);
    fileTree.addMouseListener(sfg.theVar.fileTreeMouseListener);
    fileTree.setEditable(true);
    fileTree.addTreeExpansionListener(this);
    fileTree.setShowsRootHandles(true);
    fileTree.putClientProperty("JTree.lineStyle", "Vertical");
    return fileContent;
  }
  
  public void treeExpanded(TreeExpansionEvent evt) {
	File expand = (File) evt.getPath().getLastPathComponent();
	// Adds the expanded node's child count, for example 4 children take a total of 10 to 14;
	// treeCollapsed subtracts the same count.
	expandCount = expandCount + fileSystemModel.getChildCount(expand);
  }

  public void treeCollapsed(TreeExpansionEvent evt) {
	File collapse = (File) evt.getPath().getLastPathComponent();
	expandCount = expandCount - fileSystemModel.getChildCount(collapse);
  }
	
  /**
   * returns the fileModel.
   */
public FileSystemModel getFileModel()
  	{
	  	return fileSystemModel;
  	}
  
  /**
   * The chosen file is copied into the temp folder and then pasted into the project directory
   * under its own name; the paste runs only when the copy succeeded.
   */
  public void FileImport(){
    JFileChooser fc=new JFileChooser(sfg.theVar.projectDirectory);
    fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
    int returnVal=fc.showOpenDialog(this.sfg);
    if(returnVal==JFileChooser.APPROVE_OPTION){
      File f=fc.getSelectedFile();
      
      FileCopy(f);
      if(sfg.theVar.fileCopy)
        FilePaste(new File(sfg.theVar.projectDirectory.getPath()+sfg.theVar.platformFileSeparator+f.getName()));
      // The import used the one temp copy, so nothing copied in the tree is left to paste.
      sfg.theVar.fileCopy=false;
    }else
      sfg.theVar.logArea.append(sfg.theVar.platformLineSeparator+" The action is cancelled "+sfg.theVar.platformLineSeparator);
  }
  
  public void deleteNode(){
        // Only FileCut sets deleteFile, so this deletes the file from the most recent successful
        // cut.
        deleteFile.delete();
  }
  /**
   * The source is marked for deletion only after its temp copy is written; the deletion itself
   * waits for deleteNode.
   */
  public void FileCut(File f){
    FileCopy(f);
    if(sfg.theVar.fileCopy){
      deleteFile=f;
      sfg.theVar.fileCut=true;
    }
  }
  
  /**
   * Returns null when the dialog is cancelled, so callers must check the result.
   */
  public File getFile(File dir){
    File pasteIn=null;
    JFileChooser fc=new JFileChooser(dir);
    fc.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
    int retVal=fc.showOpenDialog(this.sfg);
    if(retVal==JFileChooser.APPROVE_OPTION)
      pasteIn=fc.getSelectedFile();
    else
      sfg.theVar.logArea.append(" Action Cancelled User\n");
    return pasteIn;
  }
  
  public void FilePaste(File target)
  {
    String line ="";
    FileWriter fw;
    BufferedWriter bfw;
    File writeFile=new File(target.getPath());
    // Cleared before the copy starts, so it stays false when any step below throws.
    sfg.theVar.filePaste=false;
    try{
      FileReader fr=new FileReader(sfg.theVar.tempCopyFile);
      BufferedReader copyFile=new BufferedReader(fr);
      fw=new FileWriter(writeFile);
      bfw=new BufferedWriter(fw);
      line=copyFile.readLine();
      // Copies line by line and ends each line with a newline character, whatever separator the
      // source used.
      while(line!=null){
        bfw.write(line);
        bfw.write("\n");
        line=copyFile.readLine();
      }
      copyFile.close();
      bfw.close();
      sfg.theVar.filePaste=true;
      // The temp copy is removed once the paste succeeds, so a second paste needs a new FileCopy.
      sfg.theVar.tempCopyFile.delete();
    }catch(IOException iex){
      sfg.theVar.logArea.append(" The problem in pasting file is "+iex.getMessage());
    }    
  }
  
  public void FileCopy(File f){
    String fileExtension ="";
    String line ="";
    FileWriter fw;
    BufferedWriter bfw;
    StringTokenizer strk=new StringTokenizer(f.getName(),".");
    strk.nextToken();
    while(strk.hasMoreTokens())
        fileExtension=strk.nextToken();
    
    // The temp copy keeps the source file's name, so copying a file replaces any earlier temp copy
    // that has the same name.
    sfg.theVar.tempCopyFile=new File(sfg.theVar.tempFolderPath.getPath()+sfg.theVar.platformFileSeparator+f.getName());
    try{
      sfg.theVar.fileCopy= false;
      // An old temp file is deleted and recreated empty before the new content goes in.
      if(sfg.theVar.tempCopyFile.exists()){
        sfg.theVar.tempCopyFile.delete();
        sfg.theVar.tempCopyFile.createNewFile();
      }
      FileReader fr=new FileReader(f);
      BufferedReader copyFile=new BufferedReader(fr);
      fw=new FileWriter(sfg.theVar.tempCopyFile);
      bfw=new BufferedWriter(fw);
      line=copyFile.readLine();
      while(line!=null){
        bfw.write(line);
        bfw.write("\n");
        line=copyFile.readLine();
      }
      copyFile.close();
      bfw.close();
      // Set only after both streams are closed, so a true value means the whole file reached the
      // temp copy.
      sfg.theVar.fileCopy=true;
    } catch(Exception e)
    {sfg.theVar.logArea.append(" The problem in copying file from project heirarchy is "+ e.getMessage());}
  }

  public void doubleClickAction(MouseEvent e){
	boolean open = false;
  	// Relies on the tree's last selected node being a File; a directory only consumes the event.
  	File file= (File)fileTree.getLastSelectedPathComponent();
  	if(!file.isDirectory()){
	  if(!(sfg.theVar.fileSaved)){
	   	new JOptionPane();
	   	Object options[]={"Yes","No","Cancel"};
		int n = JOptionPane.showOptionDialog(sfg,
			"Save Current File First",
			"",
			JOptionPane.YES_NO_CANCEL_OPTION,
			JOptionPane.QUESTION_MESSAGE,
			null,
			options,
			options[0]);
		// With save enabled the dialog answer decides: Yes writes the editor and saves, No opens
		// without saving, Cancel leaves the current file open. With save disabled the answer is
		// not consulted; saveAs runs and the file then opens.
		if(sfg.theVar.save.isEnabled()){
			if(n==JOptionPane.YES_OPTION){
				sfg.theVar.editorArea.writeFromPane(sfg.theVar.writeFile); 
				open=true;
				sfg.acPer.save();
			}else if(n==JOptionPane.NO_OPTION){
				open=true;
			}else if(n==JOptionPane.CANCEL_OPTION){
				open = false;
			}
		}else{
			sfg.acPer.saveAs();
			open = true;
		}
	  }else
      	fileLoad(file);
	if(open){
		fileLoad(file);
	}
	}else
	  e.consume();

  }
  
  	/**
  	 * Order matters: the editor and tree are refreshed first, then the analysis flags and counters
  	 * are reset before parserGenerator runs, and the MSC tree is built only when parsing produced
  	 * a hd object.
  	 */
  	public void fileLoad(File file){
		
		sfg.theVar.writeFile= file;
		// Files under a folder named Result or Temp do not move the tree; any other file makes its
		// parent folder the new tree root.
		if(!(sfg.theVar.writeFile.getParentFile().getName().equals("Result") 
			|| sfg.theVar.writeFile.getParentFile().getName().equals("Temp")))
		
			sfg.setTreeHeirarchy(sfg.theVar.writeFile.getParent());
  		
		String mainMSC=sfg.theVar.writeFile.getName();
  		sfg.theVar.editorArea.setEditable(true);
  		sfg.readFile(file);
  		  		
		fileContent=getFileDetails(file);
		
		sfg.theVar.resultTree.removeAll();
		sfg.theVar.result.removeAll();

  		sfg.createInitialResultDisplay();

  		sfg.theVar.propertyAnalysisDone=false;
  		sfg.theVar.syntaxAnalysisDone=false;
  		sfg.theVar.numberOfChildNodes=0;
		sfg.theVar.currentGraphicalViewGenratedFile="";
		sfg.sfm.parserGenerator(file);
		sfg.disableFeatures();  		
  		sfg.theVar.highlightKeyWord.setEnabled(true);
  		sfg.theVar.syntacticAnalysis.setEnabled(true);   		
               
                if(sfg.sfm.hd!=null)
                sfg.setMSCTree(mainMSC,sfg.sfm.hd.hlist,sfg.sfm.hd.mlist);
		// Result and Temp are rebuilt from the project directory on every load and created when
		// absent, so later copies and results have a folder to write into.
		File tResult = new File(sfg.theVar.projectDirectory.getPath()+sfg.theVar.platformFileSeparator+"Result");
		if(!(tResult.exists() && tResult.isDirectory())){
			sfg.theVar.logArea.setFont(sfg.theVar.warning);
			sfg.theVar.logArea.append(sfg.theVar.platformLineSeparator+" Result directory missing creating one"+sfg.theVar.platformLineSeparator);
			tResult.mkdir();
			sfg.theVar.resultDirectory = tResult;
		}else
        	sfg.theVar.resultDirectory = tResult;
		sfg.theVar.tempFolderPath = new File(sfg.theVar.projectDirectory.getPath()+sfg.theVar.platformFileSeparator+"Temp");
		if(!(sfg.theVar.tempFolderPath.exists() && sfg.theVar.tempFolderPath.isDirectory())){
			sfg.theVar.logArea.setFont(sfg.theVar.warning);
			sfg.theVar.tempFolderPath.mkdir();
			sfg.theVar.logArea.append(sfg.theVar.platformLineSeparator+" Temp directory missing creating one"+sfg.theVar.platformLineSeparator);
		}
      
	}
	
	public JTree getFileTree()
	{
		return fileTree;
		
	}
  
  /**
   * Returns the whole text with each line ended by a newline; on a read error it logs the message
   * and returns whatever was read so far, and a null file gives an empty string.
   */
  private String getFileDetails(File file) {
		StringBuffer fileLine= new StringBuffer();
		if(file==null){
			return "";
		}
		if(file.isDirectory()){
			createFileHeirarchy(file.getAbsolutePath());
		}
		try
		{
			BufferedReader selectedFile= new BufferedReader(new FileReader(file));
			String tempLine= null;
			while((tempLine=selectedFile.readLine())!=null)
				fileLine.append(tempLine+"\n");
			selectedFile.close();
      	}
      	catch(Exception e)
      	{
			sfg.theVar.logArea.append(sfg.theVar.platformLineSeparator+"The file could not be opened " + e.getMessage());
		}
        return (fileLine.toString());
	}
}

import java.awt.Color;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JTextPane;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;
import javax.swing.text.StyledDocument;

/**
 * Editor pane that loads and saves files and colours keywords and comments by removing text and
 * reinserting it with a foreground colour.
 */
public class ColorPane extends JTextPane {
	/** instance of GUI */
	sofatGUI1 sfg;
	/** document to be displayed on the pane */
	StyledDocument doc;
	/** current position in the document */
	int currentPos;
    /**
     * Parallel arrays: offset of each comment's opening delimiter and offset just past its closing
     * one.
     */
    int[] startComments, endComments;



	/** constructor */	public ColorPane(sofatGUI1 s)
	{
	sfg = s;
	}


	/* set the cursor to the start of the document */
    public void setToStartDocumentPosition() {
        setCaretPosition(getDocument().getStartPosition().getOffset());
    }

	/* write the file into the text pane */
	public void writeToPane(File f)
	{
    	try{
    		// A fresh document per load discards earlier contents; the file is appended in chunks
    		// of up to 4096 chars.
    		setStyledDocument(doc = new DefaultStyledDocument());
            FileReader fin = new FileReader(f);
            BufferedReader br = new BufferedReader(fin);

    		char[] buffer = new char[4096];
            int len;

            while ((len = br.read(buffer, 0, buffer.length)) != -1) {
                doc.insertString(doc.getLength(),
                                 new String(buffer, 0, len), null);
            }
            br.close();
    	} catch (BadLocationException exc){
    		sfg.theVar.logArea.append(sfg.theVar.platformLineSeparator+"Error loading: "+f.getName());
    	}catch (FileNotFoundException exc){
        	sfg.theVar.logArea.append(sfg.theVar.platformLineSeparator+"File Not Found: "+f.getName());
        } catch (IOException exc){
        	sfg.theVar.logArea.append(sfg.theVar.platformLineSeparator+ "IOException: "+f.getName());
        } catch (Exception ex) {
		sfg.theVar.logArea.append(sfg.theVar.platformLineSeparator+  " Prob is " + ex.getMessage());
	}
	}

	/* write the text to file */
	public void writeFromPane(File text)
	{
		try{
			FileWriter fw = new FileWriter(text);
			BufferedWriter bfw = new BufferedWriter(fw);
			doc = this.getStyledDocument();
			// close() flushes the buffered writer, so the text reaches the file only once it runs.
			bfw.write(doc.getText(0,doc.getLength()));
			bfw.close();

		}catch(Exception e)
		{
			sfg.theVar.logArea.append(sfg.theVar.platformLineSeparator+"Unable to reload");
			e.printStackTrace();
		}

	}

	/* mark the text offset for a particular keyword */
	public Matcher textOffset(String keyword)
	{
		StyledDocument doc = this.getStyledDocument();
		Matcher m = null;
		Pattern p ;

		try {
			String text = doc.getText(0,doc.getLength());
			// The keyword is compiled as a regex, so metacharacters act as such unless quoted with
			// \Q...\E; on failure null is returned.
			p = Pattern.compile(keyword);
			m = p.matcher(text);
		} catch (Exception ex) {
			 sfg.theVar.logArea.append(sfg.theVar.platformLineSeparator+ " Cannot create a pattern matcher");
		}
		return m;
	}

	/* marking keywords */
	public void highlight(String keyword, int start, boolean keywords)
	{
		int beginning = start;
		int initial = start;
		Matcher m = textOffset(keyword);
		// In keyword mode only occurrences followed by a space or a semicolon are coloured, and
		// only keyword.length() chars of each.
		Matcher spaceLimiter = textOffset(keyword+" ");
		Matcher semicolon = textOffset(keyword+";");
		int count = 0;
		// marking the words in the instances list
		if (!keywords)
		{
			// only the first occurrence is marked
			while (m.find(start))
			{
				// Only the first match from start is marked; the second one ends the loop.
				if (count == 0)
				{
					markTheWord(keyword, m.start());
					count++;
				}
				else
				{
					break;
				}
			}
		}
		// marking keywords like message, endmessage etc
		else
		{
			// iterate till end of document
			while (spaceLimiter.find(beginning))
			{
				append(Color.BLUE, keyword, spaceLimiter.start(), keyword.length());
				// Resumes after the recoloured word; append reinserts the same text, so offsets
				// stay valid.
				beginning = spaceLimiter.start()+keyword.length();
			}
			while (semicolon.find(initial))
			{
				append(Color.BLUE, keyword, semicolon.start(), keyword.length());
				initial = semicolon.start() + keyword.length();
			}
		}
	}

	/* get the text */
	public String getText()
	{
		String editorText = "";
		StyledDocument doc = this.getStyledDocument();

		try {
			editorText = doc.getText(0,doc.getLength());
		} catch (Exception ex) {
			sfg.theVar.logArea.append("Problem in extracting hmsc document");
		}
		return editorText;
	}

	/* commented text */
	public void comments()
	{
		int starter = 0;
		int count = 0;
		// Room for 100 comments; a 101st makes the assignment below throw
		// ArrayIndexOutOfBoundsException.
		startComments = new int[100]; endComments = new int[100];

		Matcher m = textOffset("\\Q/*\\E"); // start of comment
		Matcher o = textOffset("\\Q*/\\E"); // end of comment
		StyledDocument doc = this.getStyledDocument();
		int counter = 0;

		// Search starts at offset 1, then one past the previous closing delimiter, or past an opener
		// with none after it, so comments are paired in order.
		while (m.find(starter+1)){
			int start = m.start(); // start pointer
			starter = start;

			// The counter lets the body run at most once, pairing each opener with the first
			// closer after it.
			while (o.find(start+1) && (counter == 0))
			{
				starter = o.start();
				startComments[count] = start;
				// +2 takes in the closing delimiter: an opener at 10 with its closer at 15 gives
				// end 17, length 7.
				endComments[count] = starter+2;
				counter++;
			}
			count++;
			counter = 0;

		}
		int j = 0;
		// colouring the commented regions
		for (int i = 0; ((i < count) && (j < count)); i++, j++)
		{
			try{
				String t = doc.getText(startComments[i], endComments[j] - startComments[i]);
				append(Color.RED, t, startComments[i], t.length());

			}catch(Exception ex)
			{
				sfg.theVar.logArea.append(sfg.theVar.platformLineSeparator+"Problem in marking commented text: "+ex.getMessage());
			}
		}

	}

	/* mark the locality of the instance in the main instance list */
	public void markTheWord(String s, int offset)
	{
		// Focus is requested so the selection highlight shows; the caret ends at
		// offset+s.length(), kept in currentPos.
		requestFocus();
		setSelectionStart(offset);
		setSelectionEnd(offset+s.length());
		setSelectionColor(Color.MAGENTA);
		select(offset, offset+s.length());
		currentPos = getCaretPosition();
	}

	public int getCurrentOffset()
	{
		return currentPos;
	}

	/* append colored string at position */
	public void append(Color c, String s, int positionForCaret, int lengthOfSelection)
    {
        StyleContext sc = StyleContext.getDefaultStyleContext(); // get the default attribute for the model
        // add the new attribute
        AttributeSet aset = sc.addAttribute(SimpleAttributeSet.EMPTY, StyleConstants.Foreground, c);

	// select the position where the word has to be inserted
	setSelectionStart(positionForCaret);
	setSelectionEnd(positionForCaret+lengthOfSelection);
	select(positionForCaret, positionForCaret+lengthOfSelection);
	getSelectedText();
	replaceSelection(""); // remove the current selection, leaving the clipboard alone
	setCaretPosition(positionForCaret);
        // With no selection left, these become input attributes, so the text inserted next takes
        // colour c.
        setCharacterAttributes(aset, false); // set the attributes
        replaceSelection(s); // insert the string with the new attributes

    }
}

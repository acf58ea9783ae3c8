/*
 * Command-line entry that parses a grammar file, drops its useless rules and displays the result.
 */
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class showgram {
  public static void main(String[] args)
	  throws IOException, ParseException {
 // reads from command line and build the grammar
 byte [] buffer = new byte[80];
                // Without a file argument, only the usage text is printed.
                if (args.length < 1) {
		 System.out.println("Graph grammar simulator");
		 System.out.println("java simu  <nomfich>.gram\n");
             } else {
		 // opens the file to be parsed   
		 try {
          FileInputStream monfichier = 
                        new FileInputStream(args[0]);
          // Constructing sim_gram binds the parser to this stream; read_grammar is static and
          // reads from it, so this must come first.
          new sim_gram(monfichier);
          System.out.println("Graph grammar parser");
          System.out.flush();
	  try {
	      Grammar grammar = sim_gram.read_grammar();
	      grammar.remove_useless_rules();
	      grammar.drop_display();
	  }
	  catch (ParseException x) {
	      throw x;
	  }
            } catch (FileNotFoundException x) {
                System.out.println("file "+args[0]+" not found");
            }
	}
    }
}

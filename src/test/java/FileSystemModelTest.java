/*
 * Checks FileSystemModel against a temporary folder. Child counts, indexes and leaf tests mirror
 * the folder's contents. Editing a node's value renames the file on disk and reports a structure
 * change at the parent.
 */
import static org.junit.Assert.*;

import java.io.File;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreePath;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileSystemModelTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void listsFilesAndDirectoriesByName() throws Exception {
        dir.newFile("b.hmsc");
        dir.newFolder("Result");
        dir.newFile("Result/x.dot");
        FileSystemModel m = new FileSystemModel(dir.getRoot());
        File root = (File) m.getRoot();
        assertEquals(dir.getRoot(), root);
        // Only the two top-level entries count, because x.dot sits inside Result.
        assertEquals(2, m.getChildCount(root));
        // Result is child 0 and b.hmsc is child 1, which is the by-name order this test expects.
        File result = (File) m.getChild(root, 0);
        File b = (File) m.getChild(root, 1);
        // the tree shows names, callers compare paths
        assertEquals("Result", result.toString());
        assertEquals(new File(dir.getRoot(), "b.hmsc"), b);
        assertFalse(m.isLeaf(result));
        assertTrue(m.isLeaf(b));
        assertEquals(1, m.getChildCount(result));
        assertEquals(0, m.getChildCount(b));
        assertEquals(1, m.getIndexOfChild(root, new File(dir.getRoot(), "b.hmsc")));
    }

    @Test
    public void editingANodeRenamesTheFile() throws Exception {
        File old = dir.newFile("old.hmsc");
        FileSystemModel m = new FileSystemModel(dir.getRoot());
        // A one-element array lets the anonymous listener hand back the event it receives.
        final TreeModelEvent[] seen = new TreeModelEvent[1];
        m.addTreeModelListener(new TreeModelListener() {
                public void treeNodesChanged(TreeModelEvent e) { }
                public void treeNodesInserted(TreeModelEvent e) { }
                public void treeNodesRemoved(TreeModelEvent e) { }
                public void treeStructureChanged(TreeModelEvent e) { seen[0] = e; }
            });
        // The path ends at the only child, old.hmsc, and the new value is a bare file name that
        // stays in the same folder.
        m.valueForPathChanged(new TreePath(new Object[] { m.getRoot(), m.getChild(m.getRoot(), 0) }),
                              "new.hmsc");
        assertFalse(old.exists());
        assertTrue(new File(dir.getRoot(), "new.hmsc").exists());
        assertEquals("new.hmsc", m.getChild(m.getRoot(), 0).toString());
        // The rename is reported at the root, the renamed file's parent, through
        // treeStructureChanged.
        assertEquals(m.getRoot(), seen[0].getTreePath().getLastPathComponent());
    }
}

import java.io.File;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * Tree model of a directory for the "Project Heirarchy" tree. Its nodes are File objects read
 * from the disk at each call; the tree shows their names. Editing a node renames the file.
 */
public class FileSystemModel implements TreeModel {
    File root;
    Vector listeners = new Vector();

    public FileSystemModel(File r) { root = new TreeFile(r.getPath()); }

    /** a File that the tree shows by its name, not its path */
    static class TreeFile extends File {
        TreeFile(String path) { super(path); }
        TreeFile(File parent, String child) { super(parent, child); }
        public String toString() { return getName(); }
    }

    /** the files of a directory sorted by name, none for a plain file */
    File[] children(Object parent) {
        String[] names = ((File) parent).list();
        if (names == null)
            return new File[0];
        Arrays.sort(names);
        File[] files = new File[names.length];
        for (int i = 0; i < names.length; i++)
            files[i] = new TreeFile((File) parent, names[i]);
        return files;
    }

    public Object getRoot() { return root; }

    public Object getChild(Object parent, int index) {
        File[] files = children(parent);
        if (index < 0 || index >= files.length)
            return null;
        return files[index];
    }

    public int getChildCount(Object parent) { return children(parent).length; }

    public boolean isLeaf(Object node) { return !((File) node).isDirectory(); }

    /** newValue is the name typed in the tree; the file keeps its directory */
    public void valueForPathChanged(TreePath path, Object newValue) {
        File f = (File) path.getLastPathComponent();
        File renamed = new File(f.getAbsoluteFile().getParentFile(), newValue.toString());
        if (!f.renameTo(renamed)) {
            System.err.println("Could not rename " + f.getPath() + " to " + newValue);
            return;
        }
        // the parent's listing changed; the root itself has no parent in the tree
        TreePath changed = path.getParentPath();
        if (changed == null) {
            root = new TreeFile(renamed.getPath());
            changed = new TreePath(root);
        }
        TreeModelEvent ev = new TreeModelEvent(this, changed);
        Enumeration e = listeners.elements();
        while (e.hasMoreElements())
            ((TreeModelListener) e.nextElement()).treeStructureChanged(ev);
    }

    public int getIndexOfChild(Object parent, Object child) {
        if (parent == null || child == null)
            return -1;
        File[] files = children(parent);
        for (int i = 0; i < files.length; i++)
            if (files[i].equals(child))
                return i;
        return -1;
    }

    public void addTreeModelListener(TreeModelListener l) { listeners.addElement(l); }

    public void removeTreeModelListener(TreeModelListener l) { listeners.removeElement(l); }
}

/*
 * Pairs a folder name with the documents listed in it; the list is held by reference, not copied.
 */
package kk.document.model;

import java.util.ArrayList;

/** A folder of the device holding documents. */
public class DocFolder {
    private String name;
    private ArrayList<DocFile> files;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public ArrayList<DocFile> getFiles() { return files; }
    public void setFiles(ArrayList<DocFile> files) { this.files = files; }
}

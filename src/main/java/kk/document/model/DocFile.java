/*
 * A plain holder for one listed document: its id, path, name and size as strings, plus the
 * selected flag that list screens toggle. Because it is Serializable it can go into an intent
 * extra whole, so every field must stay serializable.
 */
package kk.document.model;

import java.io.Serializable;

/** A document of the device as the document screens list it; it travels in an intent extra. */
public class DocFile implements Serializable {
    private String fileId;
    private String filePath;
    private String fileName;
    private String fileSize;
    private boolean selected;

    public String getFileId() { return fileId; }
    public void setFileId(String fileId) { this.fileId = fileId; }
    public String getFilePath() { return filePath; }
    public void setFilePath(String filePath) { this.filePath = filePath; }
    public String getFileName() { return fileName; }
    public void setFileName(String fileName) { this.fileName = fileName; }
    public String getFileSize() { return fileSize; }
    public void setFileSize(String fileSize) { this.fileSize = fileSize; }
    public boolean isSelected() { return selected; }
    public void setSelected(boolean selected) { this.selected = selected; }
}

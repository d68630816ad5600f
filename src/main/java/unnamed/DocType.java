/*
 * Five document kinds plus NONE, a plain enum with no members of its own.
 */
package unnamed;

public enum DocType {
    DOC, XLS, PPT, TXT, PDF, NONE
}

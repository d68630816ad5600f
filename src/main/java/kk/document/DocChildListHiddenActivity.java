package kk.document;

import unnamed.FolderResolver;

/** The locked documents. */
public class DocChildListHiddenActivity extends FolderResolver {
}

package unnamed;

/** The screens that hold locked files: they find the storage root a locked file lives on. */
public abstract class FolderResolver extends BaseActivity {
}

package unnamed

/**
 * A locked document: a documenttable row (fileid, filepath, filename, filesize). Its file lies at
 * `<root>/.innogallerylocker/Docs/<id>`; name is the name it is shown and unlocked under.
 */
class DocItem(
    @JvmField var id: String,
    @JvmField var name: String = "",
    @JvmField var path: String = "",
    @JvmField var size: String = ""
)

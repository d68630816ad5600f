package unnamed

/** A locked document: id (its file name under .innogallerylocker/Docs), shown name, path, size. */
class DocItem(
    @JvmField var id: String,
    @JvmField var name: String = "",
    @JvmField var path: String = "",
    @JvmField var size: String = ""
)

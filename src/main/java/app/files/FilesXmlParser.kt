/*
 * Turns an update manifest DOM into per-game file lists, lobby banners and a side list of extra
 * files. parse walks the root's direct children and hands game, banners and zipfolders elements to
 * parseLanguages plus parseFiles, parseBanners and parseResolutions. Each of these builds
 * FileModel subclasses, mostly through FileModelFactory, and passes them through addModel into the
 * shared modelsByGroup map or extraFileModels. A model's local path is derived lazily from its
 * name by a per-type regex and folder prefix, and a blank path marks the entry invalid. Callers
 * read results through getFiles, lobbyBanners and extraFiles, which rebuild PackageFile or
 * BannerModel objects on every access; parse never clears the collections, so repeated calls
 * accumulate.
 */
package app.files

import app.errors.ErrorHandler
import app.lobby.AppTypes.ErrorCode
import app.lobby.AppTypes.GameId
import app.text.AssetUtils
import java.io.File
import java.util.regex.Pattern
import org.w3c.dom.Document
import org.w3c.dom.Element
import org.w3c.dom.Node
import org.w3c.dom.NodeList
import tournament2.BannerModel

class FilesXmlParser : XmlFile() {

    // region Values
    private var documentVersion = 0L
    // endregion

    // region Tags
    private val gameTagName = "game"
    private val fileTagName = "f"
    private val bannersTagName = "banners"
    private val bannerTagName = "banner"
    private val langTagName = "lang"
    private val zipFoldersTagName = "zipfolders"
    // endregion

    // region Models
    private val modelsByGroup = HashMap<GameId, ArrayList<FileModel>>()
    /**
     * Receives duplicates turned away by addModel and, without any filtering, every file of
     * languages other than the requested one.
     */
    private val extraFileModels = arrayListOf<FileModel>()

    /**
     * Files a model under gid and creates the list on first use. Models with a blank path are
     * reported and dropped, though by then an empty list may already exist for gid.
     */
    private fun addModel(model: FileModel, gid: GameId, errorHandler: ErrorHandler) {
        val current = modelsByGroup[gid] ?: run {
            val newList = arrayListOf<FileModel>()
            modelsByGroup[gid] = newList
            newList
        }

        fun reportInvalid(code: ErrorCode, name: String) {
            errorHandler.reportWithParams(
                code,
                name,
            )
        }

        if (model.hasPath()) {
            // Duplicates are found by path alone, while the remove below uses equals, which also
            // requires the same class.
            val duplicate = current.firstOrNull { it.path == model.path }
            // A grouped file replaces an equal one, any other duplicate is kept aside
            duplicate?.let {
                // group is 0 for main files and packages and holds the language id for language
                // and banner files. Only a non-zero group whose same-class, same-path entry is
                // removed takes its place; otherwise the newcomer goes to extras.
                if (model.group != 0 && current.remove(model)) {
                    current.add(model)
                } else {
                    extraFileModels.add(model)
                }
            } ?: run {
                current.add(model)
            }

        } else {
            reportInvalid(ErrorCode.UPDATER_FILE_NAME_STRUCTURE_INVALID, model.name)
        }
    }

    private fun toBanners(list: ArrayList<FileModel>) = list
        .filterIsInstance<FileModel.BannerFileModel>()
        .map { it.toBanner() }

    private fun toFileInfos(list: ArrayList<FileModel>) = list.map {
        PackageFile(
            it.name,
            it.path,
            it.version,
            it.size,
            it.crc,
        )
    }

    /**
     * Only BannerFileModel entries of the LOBBY list become banners; other models filed there are
     * skipped.
     */
    val lobbyBanners get() = toBanners(modelsByGroup[GameId.LOBBY] ?: arrayListOf())

    // Get group files by ID
    fun getFiles(pGid: GameId) = toFileInfos(modelsByGroup[pGid] ?: arrayListOf())

    /**
     * Other-language entries never pass through addModel, so their path may be blank here.
     */
    val extraFiles get() = toFileInfos(extraFileModels)
    // endregion

    val version get() = documentVersion

    /**
     * The private constructor limits subclasses to the nested types below. equals compares class
     * and path while hashCode uses only the class, so equal models share a hash and every model of
     * one class collides.
     */
    abstract class FileModel private constructor(
        val name: String,
        val group: Int,
        val version: Int,
        val size: Int,
        val crc: String
    ) {

        /**
         * Greedy groups take the text between the last slash and the last dot, e.g.
         * 'ui/menu/bg.v2.png' gives 'bg.v2' and 'png', so the path is 'misc/bg.v2.png'. A name
         * with no slash, or no dot after its last slash, does not match.
         */
        protected open val pattern: Pattern = Pattern.compile(".+\\/(.+)\\.(.+)")
        protected open val pathPrefix = "misc/"

        /**
         * Runs only through the lazy path, so subclass overrides of pattern and pathPrefix are in
         * effect; returns an empty string when the pattern finds no match.
         */
        private fun buildPath(): String {
            val match = pattern.matcher(name)

            if (match.find()) {
                val fileName = match.group(1)
                val suffix = match.group(2)
                return "$pathPrefix$fileName.$suffix"
            }

            return ""
        }

        class GenericFileModel(name: String, group: Int, version: Int, size: Int, crc: String) :
            FileModel(name, group, version, size, crc) {
        }

        class ImageFileModel(
            private val resSuffix: String,
            name: String,
            group: Int,
            version: Int,
            size: Int,
            crc: String
        ) : FileModel(name, group, version, size, crc) {

            /**
             * Names without 'dpi' use the base pattern. Otherwise resSuffix must sit directly
             * before the extension and is stripped, e.g. resSuffix '_hdpi' turns
             * 'img/logo_hdpi.png' into 'images/logo.png', while a dpi name with another suffix
             * gets a blank path. resSuffix is spliced in as regex text, not quoted.
             */
            override val pattern: Pattern
                get() {
                    if (isNonDpi) {
                        return super.pattern
                    }

                    return Pattern.compile(".+\\/(.+)${resSuffix}\\.(.+)")
                }

            override val pathPrefix: String get() = "images/"

            /**
             * Case-sensitive, and it matches 'dpi' anywhere in the name, folder parts included.
             */
            val isNonDpi get() = !name.contains("dpi")
        }

        class SoundFileModel(
            name: String,
            group: Int,
            version: Int,
            size: Int,
            crc: String
        ) : FileModel(name, group, version, size, crc) {
            override val pathPrefix: String get() = "sounds/"
        }

        class HtmlFileModel(name: String, group: Int, version: Int, size: Int, crc: String) :
            FileModel(name, group, version, size, crc) {
            override val pathPrefix: String get() = "html/"
        }

        class StringFileModel(name: String, group: Int, version: Int, size: Int, crc: String) :
            FileModel(name, group, version, size, crc) {

            override val pathPrefix: String get() = "strings/"
        }

        /**
         * Always group 0 and version 1, whatever the manifest says, so addModel never lets a
         * duplicate package replace an earlier one.
         */
        class PackageFileModel(
            pOutputPath: String,
            name: String,
            size: Int,
            crc: String
        ) : FileModel(name, 0, 1, size, crc) {

            constructor(name: String, size: Int, crc: String) : this("", name, size, crc)

            private val outputPath = pOutputPath

            /**
             * A blank outputPath falls back to the 'pkgs/' path built from name. A relative
             * outputPath is used as given, and anything else yields a blank path, which addModel
             * reports. E.g. 'data/x.zip' is kept, while '/data/x.zip' and 'a/../x.zip' become
             * blank.
             */
            override val path: String
                get() = when {
                    outputPath.isBlank() -> super.path
                    isRelativeWithoutParent(outputPath) -> outputPath
                    else -> ""
                }

            /**
             * Rejects absolute paths, a leading slash or backslash, and any segment that is
             * exactly '..' after splitting on either separator, so a segment such as '..x' passes.
             */
            private fun isRelativeWithoutParent(value: String): Boolean {
                if (File(value).isAbsolute || value.startsWith("/") || value.startsWith("\\")) {
                    return false
                }
                return value.split('/', '\\').none { it == ".." }
            }

            override val pathPrefix: String get() = "pkgs/"
        }

        class BannerFileModel(
            private val resSuffix: String,
            private val displayOrder: Int,
            private val displayTime: Long,
            private val targetLink: String,
            private val expireTime: Long,
            name: String,
            group: Int,
            version: Int,
            size: Int,
            crc: String
        ) : FileModel(name, group, version, size, crc) {

            /**
             * Unlike ImageFileModel, always requires resSuffix right before the extension, whether
             * or not the name contains 'dpi'.
             */
            override val pattern: Pattern get() = Pattern.compile(".+\\/(.+)${resSuffix}\\.(.+)")


            override val pathPrefix: String
                get() {
                    return "images/"
                }

            /**
             * Reached only through lobbyBanners, on models that already passed addModel's path
             * check.
             */
            fun toBanner() = BannerModel(
                path,
                displayOrder,
                displayTime,
                targetLink,
                expireTime,
            )
        }

        /**
         * Lazy, so buildPath runs after construction, when subclass overrides are in place, and
         * runs once per instance; PackageFileModel reads it through super.path.
         */
        open val path: String by lazy {
            buildPath()
        }

        fun hasPath() = !path.isBlank()

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as FileModel

            if (path != other.path) return false

            return true
        }

        override fun hashCode(): Int {
            return javaClass.hashCode()
        }
    }

    object FileModelFactory {

        /**
         * The folder that AssetUtils returns for the text after the last dot picks the subclass,
         * with an empty extension when the name has no dot. Callers pass a language id as group.
         * PackageFileModel ignores group and version.
         */
        fun createModel(
            res: String,
            name: String,
            group: Int,
            version: Int,
            size: Int,
            crc: String,
        ): FileModel {
            val ext = name.substringAfterLast(".", "")

            return when (AssetUtils.getFolderForExtension(ext)) {
                "strings" -> FileModel.StringFileModel(name, group, version, size, crc)
                "images" -> FileModel.ImageFileModel(res, name, group, version, size, crc)
                "sounds" -> FileModel.SoundFileModel(name, group, version, size, crc)
                "html" -> FileModel.HtmlFileModel(name, group, version, size, crc)
                "pkgs" -> FileModel.PackageFileModel(name, size, crc)

                else -> FileModel.GenericFileModel(name, group, version, size, crc)
            }
        }
    }

    // region Functions
    private fun parseBanners(node: Node, pRes: String, lang: Int, pErrorHandler: ErrorHandler) {
        // Only lang elements whose cid equals lang are used. getElementsByTagName searches all
        // descendants, and each banner's attributes apply to every f inside it.
        val langElement = node as Element

        val langList = langElement.getElementsByTagName(langTagName)

        for (j in 0 until langList.length) {
            val langNode = langList.item(j)
            // As everywhere in this parser, a missing attribute makes getNamedItem return null and
            // the nodeValue access throw, and a non-numeric value makes toInt or toLong throw,
            // which ends the whole parse.
            val cid = langNode.attributes.getNamedItem("cid").nodeValue.toInt()
            val langFileElements = (langNode as Element).getElementsByTagName(bannerTagName)

            if (cid == lang) {
                for (ja in 0 until langFileElements.length) {
                    val langItemAttributes = langFileElements.item(ja).attributes
                    val displayOrder = langItemAttributes.getNamedItem("display_order").nodeValue.toInt()
                    val displayTime = langItemAttributes.getNamedItem("display_time").nodeValue.toLong()
                    val targetLink = langItemAttributes.getNamedItem("target_link").nodeValue
                    val ver = langItemAttributes.getNamedItem("ver").nodeValue.toInt()
                    // The value is parsed as Long, so a millisecond timestamp fits.
                    val expire = langItemAttributes.getNamedItem("expire").nodeValue.toLong()

                    val fileElements = (langFileElements.item(ja) as Element).getElementsByTagName(
                        fileTagName
                    )

                    for (k in 0 until fileElements.length) {

                        val attributes = fileElements.item(k).attributes
                        val name = attributes.getNamedItem("name").nodeValue
                        val size = attributes.getNamedItem("size").nodeValue.toInt()
                        val crc = attributes.getNamedItem("crc").nodeValue

                        // A plain substring test: pRes '_hd' also matches a name containing
                        // '_hdpi'. Matches are filed under LOBBY with group set to cid.
                        val containsRes = pRes in name
                        if (containsRes) {
                            addModel(
                                FileModel.BannerFileModel(
                                    pRes,
                                    displayOrder,
                                    displayTime,
                                    targetLink,
                                    expire,
                                    name, cid, ver, size, crc
                                ),
                                GameId.LOBBY,
                                pErrorHandler
                            )
                        }
                    }
                }

            }
        }

    }

    /**
     * With checkParent true, only f elements whose direct parent is named exactly 'game' are
     * taken, because getElementsByTagName also returns the f elements nested inside lang. This
     * test is case-sensitive, unlike the tag checks in parse. lang becomes each model's group.
     */
    private fun parseFiles(list: NodeList, gid: Long, pRes: String, lang: Int, pErrorHandler: ErrorHandler, checkParent: Boolean) {
        for (i in 0 until list.length) {
            // Skip lang files
            if (!checkParent || list.item(i).parentNode.nodeName == gameTagName) {
                val attributes = list.item(i).attributes
                val name = attributes.getNamedItem("name").nodeValue
                val ver = attributes.getNamedItem("ver").nodeValue.toInt()
                val size = attributes.getNamedItem("size").nodeValue.toInt()
                val crc = attributes.getNamedItem("crc").nodeValue
                val model = FileModelFactory.createModel(pRes, name, lang, ver, size, crc)
                val containsRes = pRes in name

                // Non-image files and images without 'dpi' are always kept, but dpi images only
                // when pRes occurs in the name. E.g. with pRes '_hdpi', 'ui/a_hdpi.png' is kept
                // and 'ui/a_mdpi.png' is skipped.
                val shouldAdd = model !is FileModel.ImageFileModel || model.isNonDpi || containsRes
                if (shouldAdd) {
                    addModel(model, GameId.fromId(gid), pErrorHandler)
                }
            }
        }
    }

    /**
     * The requested language's files go through parseFiles with group set to lang. Files of every
     * other language get group set to cid and go straight to extraFileModels, with no path check,
     * dpi filter or duplicate handling.
     */
    private fun parseLanguages(list: NodeList, gid: Long, pRes: String, lang: Int, pErrorHandler: ErrorHandler) {
        for (i in 0 until list.length) {
            val langNode = list.item(i)
            val cid = langNode.attributes.getNamedItem("cid").nodeValue.toInt()
            val langFileElements = (langNode as Element).getElementsByTagName(fileTagName)

            if (cid == lang) {
                parseFiles(langFileElements, gid, pRes, lang, pErrorHandler, checkParent = false)
            } else {
                // Process rest languages
                for (j in 0 until langFileElements.length) {
                    val attributes = langFileElements.item(j).attributes
                    val name = attributes.getNamedItem("name").nodeValue
                    val ver = attributes.getNamedItem("ver").nodeValue.toInt()
                    val size = attributes.getNamedItem("size").nodeValue.toInt()
                    val crc = attributes.getNamedItem("crc").nodeValue
                    extraFileModels.add(FileModelFactory.createModel(pRes, name, cid, ver, size, crc))
                }
            }
        }
    }

    private fun parseResolutions(node: Node, pRes: String, pErrorHandler: ErrorHandler) {
        val rootElement = node as Element
        // Only the resolution whose '_' plus val equals pRes exactly is used, e.g. val 'hd'
        // matches pRes '_hd'. Each of its f elements becomes a PackageFileModel under the game
        // named by its own gid attribute.
        val resolutionsList = rootElement.getElementsByTagName("resolution")

        for (i in 0 until resolutionsList.length) {
            val resolutionNode = resolutionsList.item(i)
            val value = resolutionNode.attributes.getNamedItem("val").nodeValue

            val suffix = "_%s".format(value)

            if (pRes == suffix) {
                val langFileElements = (resolutionNode as Element).getElementsByTagName(fileTagName)

                for (j in 0 until langFileElements.length) {
                    val attributes = langFileElements.item(j).attributes

                    // Parsed as Int first, so a gid outside Int range throws even though it is
                    // then widened to Long.
                    val gid = attributes.getNamedItem("gid").nodeValue.toInt().toLong()
                    val outputPath = attributes.getNamedItem("outputPath").nodeValue
                    val name = attributes.getNamedItem("name").nodeValue
                    val size = attributes.getNamedItem("size").nodeValue.toInt()
                    val crc = attributes.getNamedItem("crc").nodeValue

                    val pkg = FileModel.PackageFileModel(
                        outputPath, name, size, crc
                    )

                    addModel(pkg, GameId.fromId(gid), pErrorHandler)
                }
            }
        }
    }

    /**
     * Does nothing for a null document or a missing root. Only direct children of the root are
     * examined, with tag names matched ignoring case.
     */
    fun parse(document: Document?, pRes: String, lang: Int, pErrorHandler: ErrorHandler) {

        document?.run {
            val rootElement = documentElement ?: return

            // The version attribute must parse as a Long, or the call throws before any model is
            // read.
            documentVersion = rootElement.getAttribute("version").toLong()


            val nodeList = rootElement.childNodes
            for (i in 0 until (nodeList.length)) {
                val node = nodeList.item(i)
                // Process game elements
                if (node.nodeName.equals(gameTagName, true)) {
                    // The number attribute selects the GameId for all of this game's files.
                    val gid = node.attributes.getNamedItem("number").nodeValue.toLong()

                    val nodeElement = node as Element
                    val mainFileElements = nodeElement.getElementsByTagName(fileTagName)
                    val langElements = (node).getElementsByTagName(langTagName)

                    // Order matters: language files go in first, so addModel sends a main file
                    // that shares a path with one already added to extras.
                    parseLanguages(langElements, gid, pRes, lang, pErrorHandler)
                    // Group 0 marks main files, which never replace an existing entry in addModel.
                    parseFiles(mainFileElements, gid, pRes, 0, pErrorHandler, true)
                } else if (node.nodeName.equals(bannersTagName, true)) {
                    parseBanners(node, pRes, lang, pErrorHandler)
                } else if (node.nodeName.equals(zipFoldersTagName, true)) {
                    parseResolutions(node, pRes, pErrorHandler)
                }
            }
        }
    }
    // endregion

}

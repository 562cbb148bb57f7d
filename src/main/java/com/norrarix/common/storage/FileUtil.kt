/*
 * Picks an icon resource for a file name and creates app-specific folders. getFileTypeIcon takes
 * the text after the last dot and finds which icon group in an inline JSON table lists that
 * extension. It then maps the group name to a drawable through getExtraIconMap and falls back to
 * the unknown icon.
 */
package com.norrarix.common.storage

import android.content.Context
import com.google.gson.reflect.TypeToken
import com.norrarix.ddbeslibrary.R
import com.norrarix.ddbeslibrary.utils.GsonUtil

object FileUtil {

    /**
     * Keys must match the group names in the JSON table of getFileTypeIcon; a group with no entry
     * here gets the unknown icon.
     */
    private fun getExtraIconMap(): HashMap<String, Int> {
        val map = HashMap<String, Int>()
        map["ai"] = R.mipmap.ic_file_type_ai
        map["doc"] = R.mipmap.ic_file_type_doc
        map["dwf"] = R.mipmap.ic_file_type_dwf
        map["dwg"] = R.mipmap.ic_file_type_dwg
        map["excel"] = R.mipmap.ic_file_type_excel
        map["gif"] = R.mipmap.ic_file_type_gif
        map["html"] = R.mipmap.ic_file_type_html
        map["jpg"] = R.mipmap.ic_file_type_jpg
        map["js"] = R.mipmap.ic_file_type_js
        map["mp3"] = R.mipmap.ic_file_type_mp3
        map["mp4"] = R.mipmap.ic_file_type_mp4
        map["pdf"] = R.mipmap.ic_file_type_pdf
        map["ppt"] = R.mipmap.ic_file_type_ppt
        map["psd"] = R.mipmap.ic_file_type_psd
        map["rp"] = R.mipmap.ic_file_type_rp
        map["skp"] = R.mipmap.ic_file_type_skp
        map["stl"] = R.mipmap.ic_file_type_stl
        map["swf"] = R.mipmap.ic_file_type_swf
        map["txt"] = R.mipmap.ic_file_type_txt
        map["vsd"] = R.mipmap.ic_file_type_vsd
        map["xmind"] = R.mipmap.ic_file_type_xmind
        map["zip"] = R.mipmap.ic_file_type_zip
        return map
    }

    /**
     * Extension-to-icon lookup that is checked before the JSON table unless force is true.
     */
    private val fileTypeHolder = HashMap<String, Int>()

    /**
     * 应用专属目录下名为 dirName 的文件夹（优先外部存储），不存在时创建，返回其绝对路径。
     */
    fun getFilePath(context: Context, dirName: String): String {
        // getExternalFilesDir returns null when external storage is unavailable, and then internal
        // files storage is used.
        val root = context.getExternalFilesDir(null) ?: context.filesDir
        val dir = java.io.File(root, dirName)
        if (!dir.exists()) dir.mkdirs()
        return dir.absolutePath
    }

    fun getFileTypeIcon(fileName: String, fileType: String = "", force: Boolean = false): Int {
        // Type "1" always gets the folder icon, whatever the name.
        if (fileType == "1") {
            return R.mipmap.ic_file_type_wjj
        }
        if (fileName.isNotBlank() && fileName.contains(".")) {
            // Lowercased text after the last dot: "photo.JPEG" gives "jpeg", which is in the jpg
            // group, and "a.tar.gz" gives "gz", which no group lists.
            val ext = fileName.substring(fileName.lastIndexOf(".") + 1).lowercase()

            // Extensions longer than five characters, such as "backup", skip the lookup and get
            // the unknown icon.
            if(ext.length > 5) {
                return R.mipmap.ic_file_type_wu
            }
            if (!force) {
                if (fileTypeHolder.containsKey(ext) && fileTypeHolder[ext] != null) {
                    return fileTypeHolder[ext]!!
                }
            }

            val type = object : TypeToken<HashMap<String, List<String>>>() {}.type
            GsonUtil.fromJson2<HashMap<String, List<String>>>(
                "{\"ai\":[\"ai\"],\"doc\":[\"doc\",\"docx\"],\"dwf\":[\"dwf\"],\"dwg\":[\"dwg\"],\"excel\":[\"xls\",\"xlsx\"],\"gif\":[\"gif\"],\"html\":[\"html\"],\"jpg\":[\"jpg\",\"png\",\"jpeg\",\"webp\",\"tif\",\"bmp\",\"pcx\",\"emf\",\"tga\"],\"js\":[\"js\"],\"mp3\":[\"mp3\",\"wma\",\"rm\",\"wav\",\"midi\"],\"mp4\":[\"mp4\",\"avi\",\"rmbvb\",\"mov\",\"flv\",\"3gp\"],\"pdf\":[\"pdf\"],\"ppt\":[\"ppt\",\"pptx\",\"pps\",\"pot\",\"ppa\"],\"psd\":[\"psd\",\"psb\"],\"rp\":[\"rp\"],\"skp\":[\"skp\"],\"stl\":[\"stl\"],\"swf\":[\"swf\"],\"txt\":[\"txt\"],\"vsd\":[\"vsd\"],\"xmind\":[\"xmind\"],\"zip\":[\"zip\",\"rar\",\"tar\",\"cab\",\"7z\"]}",
                type
            )?.let { map ->

                val fileTypeMap = map.filter { it.value.contains(ext) }.toMap()
                // Exactly one group must list the extension; none or several give the unknown
                // icon.
                if (fileTypeMap.size == 1) {
                    return getExtraIconMap()[fileTypeMap.keys.toList()[0]] ?: R.mipmap.ic_file_type_wu
                }
            }
            return R.mipmap.ic_file_type_wu
        }
        // A blank name, or one without a dot, gets the folder icon.
        return R.mipmap.ic_file_type_wjj
    }
}

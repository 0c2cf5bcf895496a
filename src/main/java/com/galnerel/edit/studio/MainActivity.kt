/*
 * Hosts the icon pack editor. onCreate fills three tile pages, attaches listener objects that
 * receive this activity to the tabs, toolbar and preview, registers a broadcast receiver and
 * starts the setup and pack-loading work on lifecycleScope. Editor state lives in StateFlows
 * (iconConfig, subConfigs, apps, selectedApp, renderer) that those helpers are handed through the
 * activity, and displayedApps is derived from apps. Every matching broadcast ends in refresh,
 * which renders the preview again on a background dispatcher. exportIconPack writes a pack folder
 * as JSON plus a preview PNG, and the folder picker copies that folder's files into a document
 * tree chosen by the user.
 */
package com.galnerel.edit.studio

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.InputType
import android.view.ScaleGestureDetector
import android.view.View
import android.widget.EditText
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.documentfile.provider.DocumentFile
import androidx.lifecycle.lifecycleScope
import app.editor.binding.IconEditorLayoutBinding
import app.editor.ui.ConfigItemFragment
import app.editor.ui.EffectOptionsFragment
import app.editor.ui.EffectPanelFragment
import app.editor.ui.IconEditFragment
import app.editor.ui.IconPackInfo
import app.icons.ui.DialogClickListener
import app.icons.ui.LoadIconPackJob
import app.icons.ui.MainClickListener
import app.icons.ui.OpenTreeContract
import app.icons.ui.PageChangeListener
import app.icons.ui.PinchTouchListener
import app.icons.ui.PreviewRenderer
import app.icons.ui.SaveConfigClickListener
import app.icons.ui.SaveSubConfigsCoroutine
import app.icons.ui.StudioInitCoroutine
import app.icons.ui.TabSelectListener
import app.icons.ui.ToolbarClickListener
import app.icons.ui.ZoomClickListener
import app.icons.ui.ZoomGestureListener
import app.network.AppUtils
import app.wallpaper.util.iconsConfigPath
import com.galnerel.edit.studio.bean.IconConfig
import com.galnerel.edit.studio.bean.SubConfigs
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.gson.GsonBuilder
import com.welrovan.auto.wallpaper.gallery.ClickDispatcher
import com.welrovan.oreo.R
import com.welrovan.sidebar.AppComparator
import decoration.render.IconRenderer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import model.AppEntry
import java.io.File
import kotlin.jvm.internal.Ref

/**
 * The icon studio's editor for one icon pack config: a preview of one app's icon as the config
 * renders it, three tabs of effect tiles (background, logo, global) whose sheets edit the config,
 * and toolbar actions to pick the previewed app, zoom, save and apply the pack. HomeActivity's
 * packs open it with the pack's title in [EXTRA_CONFIG_NAME]; without one a new pack starts from
 * the default config.
 */
class MainActivity : AppCompatActivity() {
    companion object {
        const val EXTRA_CONFIG_NAME = "config_name"

        /** Tells the editor's views (this activity's receiver) to render the icons again. */
        @JvmStatic
        fun updateActions(context: Context) {
            AppUtils.sendUpdateIconsBroadcast(context)
        }

        /**
         * Writes the editor's pack into [targetDir] under [name]: the files of [backupDir] (a copy
         * of the pack's folder before the save: images and sub configs), configs.json,
         * sub_configs.json and a preview.png of the selected app. Afterwards [owner] edits that
         * pack.
         */
        @JvmStatic
        fun exportIconPack(activity: MainActivity, owner: MainActivity, targetDir: File, name: String, backupDir: File?) {
            // Runs only when an existing backup folder other than targetDir is given. Because
            // overwrite is false, a file already present in targetDir stops the copy with an
            // exception, and the backup is then not deleted.
            if (backupDir != null && backupDir.exists() && backupDir != targetDir) {
                backupDir.copyRecursively(targetDir, false)
                backupDir.deleteRecursively()
            }
            // The `!!` requires a loaded config. copy gives it the new title and leaves the flow's
            // current value untouched until the UI thread assigns it below.
            val config = activity.iconConfig.value!!.copy(title = name)
            // Writes pretty-printed JSON. sub_configs.json holds the whole list and is written
            // even when the list is empty.
            val gson = GsonBuilder().setPrettyPrinting().create()
            File(targetDir, "configs.json").writeText(gson.toJson(config))
            File(targetDir, "sub_configs.json").writeText(gson.toJson(activity.subConfigs.value))
            val entry = activity.selectedApp.value
            // preview.png is written only when an app is selected and its drawable is present;
            // otherwise this call writes no preview.
            if (entry?.drawable != null) {
                // Renders with the renamed config and the current sub configs, so the preview
                // matches what was just saved. The quality value of 100 has no effect on PNG,
                // which is lossless.
                val preview = activity.renderer.value.createIconBitmap(
                    activity, entry.drawable, entry.componentName, false, config, activity.subConfigs.value
                )
                File(targetDir, "preview.png").outputStream().use {
                    preview.compress(Bitmap.CompressFormat.PNG, 100, it)
                }
            }
            // All file work above runs on the calling thread. The fields and the flow that the UI
            // observes change on the main thread only after every file is written. activity and
            // owner may be the same instance.
            owner.runOnUiThread {
                owner.configName = name
                owner.isNewConfig = false
                owner.isPresetPack = false
                owner.iconConfig.value = config
                Toast.makeText(owner, "已保存 $name", Toast.LENGTH_SHORT).show()
            }
        }
    }

    @JvmField
    val tag = "MainActivity"
    lateinit var binding: IconEditorLayoutBinding

    /** The pack's folder name under icon_studio/configs, or a bundled pack's asset folder. */
    var configName = ""
    /** True until the pack has been saved under a name of its own (a folder under icon_studio/configs). */
    var isNewConfig = false
    /** Bundled packs are read from assets and must be saved as a new pack before applying. */
    var isPresetPack = false

    /** The config being edited: the pack's main config, or while [savedIconConfig] is set, a sub config. */
    val iconConfig = MutableStateFlow<IconConfig?>(null)
    /** The main config, kept aside while one app's sub config is edited. */
    var savedIconConfig: IconConfig? = null
    /**
     * Holds the per-app sub configs that are saved with the pack and passed to the renderer
     * together with the main config.
     */
    val subConfigs = MutableStateFlow<List<SubConfigs>>(emptyList())
    val currentSubConfig = MutableStateFlow<SubConfigs?>(null)
    /**
     * The renderer is built lazily on first use rather than while the activity's fields are
     * initialised. It is held in a flow so that a replacement can be published to it.
     */
    val renderer by lazy { MutableStateFlow(IconRenderer(this)) }

    /** The launcher apps, in load order. */
    val apps = MutableStateFlow<List<AppEntry>>(emptyList())
    /** The apps in the order the preview sheet shows them; "next app" walks this list. */
    val displayedApps: StateFlow<List<AppEntry>> by lazy {
        // AppComparator(2) sets the order. Eagerly keeps this sorted copy up to date from the
        // first access of this property until lifecycleScope ends, and its value is empty until
        // apps emits a list.
        apps.map { it.sortedWith(AppComparator(2)) }.stateIn(lifecycleScope, SharingStarted.Eagerly, emptyList())
    }
    /** The app whose icon the preview shows. */
    val selectedApp = MutableStateFlow<AppEntry?>(null)
    var selectedPosition = 0
    var nextClickCount = 0

    /** Emits once, when the first config is loaded: the pages can then be shown. */
    val statusFlow: Flow<IconConfig> get() = iconConfig.filterNotNull().take(1)

    /** The three tile pages: background, logo and global effects. */
    @JvmField
    val fragments: Lazy<List<IconEditFragment>> = lazy {
        // The index order matches the tabs added in onCreate: 0 is background, 1 is logo, 2 is
        // global.
        listOf(EffectOptionsFragment(), EffectPanelFragment(), ConfigItemFragment())
    }
    /**
     * These tags are attached to the tabs in onCreate in the same order as fragments.
     */
    val firstTabTag = "background"
    val secondTabTag = "logo"
    val thirdTabTag = "global"

    /**
     * Picks the studio folder (Pictures/icon_studio), started by the folder prompt: it is kept as
     * app_prefs:icon_studio_dir_uri, whose iconpack folder the logo sheet's pack dialog lists, and
     * the pack is copied into it.
     */
    @JvmField
    var directoryLauncher: ActivityResultLauncher<Uri?>? = null

    /**
     * Any broadcast that matches the filter triggers a render with the cache cleared, which is
     * refresh's default.
     */
    private val updateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            refresh()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main)
        // A missing extra becomes an empty name, which marks a new pack.
        configName = intent.getStringExtra(EXTRA_CONFIG_NAME) ?: ""
        // A bundled pack has no folder to copy from either: it lives in assets.
        isNewConfig = configName.isEmpty() || configName in HomeActivity.PACK_NAMES

        // Forces the lazy list here, so these three instances are created once and receive their
        // tiles now.
        val pages = fragments.value
        // tiles() pairs each label with the drawable that follows it: page 0 gets five tiles, page
        // 1 eight and page 2 three.
        pages[0].updateIcons(tiles("Shadow", R.drawable.ic_tile_shadow, "InnerShadow", R.drawable.ic_tile_inner_shadow,
            "Stroke", R.drawable.ic_tile_stroke, "Color", R.drawable.ic_tile_color, "Shape", R.drawable.ic_tile_shape))
        pages[1].updateIcons(tiles("Logo", R.drawable.ic_tile_logo, "Color", R.drawable.ic_tile_color,
            "Shadow", R.drawable.ic_tile_shadow, "InnerShadow", R.drawable.ic_tile_inner_shadow,
            "LongShadow", R.drawable.ic_tile_long_shadow, "Stroke", R.drawable.ic_tile_stroke,
            "Blur", R.drawable.ic_tile_blur, "第三方前景图", R.drawable.ic_tile_logo_mode))
        pages[2].updateIcons(tiles("Texture", R.drawable.ic_tile_texture, "Decoration", R.drawable.ic_tile_decoration,
            "Glossy", R.drawable.ic_tile_glossy))

        // Each tab's title and tag are set together, in the same order as the pages.
        for ((tabTag, title) in listOf(firstTabTag to "Background", secondTabTag to "Logo", thirdTabTag to "Global")) {
            binding.tabLayout.addTab(binding.tabLayout.newTab().setText(title).setTag(tabTag))
        }
        // Tab selection and pager swipes each get their own listener, and both listeners receive
        // this activity.
        binding.tabLayout.addOnTabSelectedListener(TabSelectListener(this))
        binding.container.addOnPageChangeListener(PageChangeListener(this))

        // The listener kinds are: ZoomClickListener 0 on add and 1 on icon, and
        // ToolbarClickListener 1 on minus, 0 on apply and 2 on preview.
        binding.add.setOnClickListener(ZoomClickListener(this, 0))
        binding.minus.setOnClickListener(ToolbarClickListener(this, 1))
        binding.icon.setOnClickListener(ZoomClickListener(this, 1))
        // Pinch gestures on the preview area pass through a ScaleGestureDetector to
        // ZoomGestureListener.
        binding.previewContainer.setOnTouchListener(PinchTouchListener(ScaleGestureDetector(this, ZoomGestureListener(this))))
        binding.apply.setOnClickListener(ToolbarClickListener(this, 0))
        binding.preview.setOnClickListener(ToolbarClickListener(this, 2))
        // MainClickListener kind 1 goes on changeIcon and kind 0 on save; ok uses ClickDispatcher
        // kind 7.
        binding.changeIcon.setOnClickListener(MainClickListener(this, 1))
        binding.save.setOnClickListener(MainClickListener(this, 0))
        binding.ok.setOnClickListener(ClickDispatcher(this, 7))
        // Reset passes false, so the sub config being edited is removed instead of saved.
        binding.reset.setOnClickListener { applyIconPackSetting(false) }
        // customIcon starts hidden, and applyIconPackSetting hides it again whenever sub-config
        // editing ends.
        binding.customIcon.visibility = View.GONE

        // This launcher is registered during onCreate, as the Activity Result API requires before
        // the activity starts. A cancelled pick gives null and does nothing.
        directoryLauncher = registerForActivityResult(OpenTreeContract()) { uri -> if (uri != null) copyPackTo(uri) }
        // The prompt appears on every creation until a folder URI is stored. Cancelling leaves the
        // key empty, so the prompt returns next time.
        if (getSharedPreferences("app_prefs", MODE_PRIVATE).getString("icon_studio_dir_uri", "").isNullOrEmpty()) {
            MaterialAlertDialogBuilder(this, R.style.Lib_M3_Dark_Dialog)
                .setTitle("icon_studio")
                .setMessage("选择 Pictures/icon_studio 文件夹: 图标包导出到这里, 其 iconpack 中的 zip 图标包可导入")
                .setPositiveButton("确定", DialogClickListener(this, 0))
                .setNegativeButton("取消", null)
                .show()
        }

        // The receiver is registered for the activity's whole life. On API 33 and above it is
        // marked not exported, so only this app's own broadcasts reach it.
        val filter = IntentFilter("UPDATE_ICONS")
        if (Build.VERSION.SDK_INT >= 33) registerReceiver(updateReceiver, filter, RECEIVER_NOT_EXPORTED)
        else registerReceiver(updateReceiver, filter)

        // The pack load runs on the IO dispatcher under lifecycleScope, so it is cancelled
        // together with the activity.
        StudioInitCoroutine(this).start(lifecycleScope)
        lifecycleScope.launch(Dispatchers.IO) { LoadIconPackJob(this@MainActivity).run() }
    }

    override fun onDestroy() {
        // Pairs with the registerReceiver call in onCreate; without it the receiver would outlive
        // the activity.
        unregisterReceiver(updateReceiver)
        super.onDestroy()
    }

    /**
     * Takes alternating label and drawable-id arguments. An odd count fails with an index error at
     * the last pair, and a value of the wrong type fails its cast.
     */
    private fun tiles(vararg nameAndIcon: Any): ArrayList<IconPackInfo> {
        val list = ArrayList<IconPackInfo>()
        for (i in nameAndIcon.indices step 2) list.add(IconPackInfo(nameAndIcon[i] as String, nameAndIcon[i + 1] as Int))
        return list
    }

    /**
     * Renders the selected app's icon again off the main thread. With [clearCache] the renderer
     * forgets the configs it resolved, so edits to sub configs show.
     */
    @JvmOverloads
    fun refresh(clearCache: Boolean = true) {
        // With false the cached configs are reused and only the drawing is redone.
        if (clearCache) renderer.value.configCache.clear()
        // Every call starts its own render coroutine on Default, and earlier renders are not
        // cancelled.
        lifecycleScope.launch(Dispatchers.Default) { PreviewRenderer(this@MainActivity).render() }
    }

    /** Asks for a new pack name and saves the editor's pack under it (SaveConfigClickListener). */
    fun showCreateDialog(title: String) {
        val input = EditText(this).apply {
            inputType = InputType.TYPE_CLASS_TEXT
            // Suggests the current name only for a pack already saved under its own name. New and
            // bundled packs start with a blank field, so they are saved into a new folder.
            setText(if (isNewConfig || isPresetPack) "" else configName)
        }
        // The positive button gets an empty ObjectRef as a mutable holder, together with the
        // input, the configs folder path and this activity passed twice.
        MaterialAlertDialogBuilder(this, R.style.Lib_M3_Dark_Dialog)
            .setTitle(title)
            .setView(input)
            .setPositiveButton("确定", SaveConfigClickListener(Ref.ObjectRef<String>().apply { element = "" },
                input, this, iconsConfigPath(this), this))
            .setNegativeButton("取消", null)
            .show()
    }

    /**
     * Ends editing one app's sub config: with [save] it is written to the pack, without it removed;
     * either way the main config comes back and the toolbar shows the pack actions again.
     */
    fun applyIconPackSetting(save: Boolean) {
        // The toolbar switches back first, on the main thread. Saving or removing the sub config
        // then runs on IO.
        binding.customIcon.visibility = View.GONE
        binding.options.visibility = View.VISIBLE
        lifecycleScope.launch(Dispatchers.IO) { SaveSubConfigsCoroutine(this@MainActivity, save)() }
    }

    /** Keeps the document tree the user picked as the studio folder and copies the pack's folder into it. */
    private fun copyPackTo(tree: Uri) {
        // Persisting the grant keeps read and write access to the tree across restarts, which the
        // stored URI below relies on.
        contentResolver.takePersistableUriPermission(
            tree, Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
        )
        // Saves the tree URI as a string. Its presence is what stops the folder prompt in
        // onCreate.
        getSharedPreferences("app_prefs", MODE_PRIVATE).edit().putString("icon_studio_dir_uri", tree.toString()).apply()
        // configName is read now on the main thread, before the IO work begins.
        val source = File(iconsConfigPath(this), configName)
        lifecycleScope.launch(Dispatchers.IO) {
            val root = DocumentFile.fromTreeUri(this@MainActivity, tree) ?: return@launch
            // Reuses a folder named after the pack in the tree, or creates one. If neither works,
            // the copy is abandoned without a message.
            val dir = root.findFile(configName) ?: root.createDirectory(configName) ?: return@launch
            // Only top-level files are copied and subfolders are skipped. A source folder that
            // can't be listed (listFiles returns null) copies nothing.
            source.listFiles()?.filter { it.isFile }?.forEach { file ->
                dir.findFile(file.name)?.delete()
                // A document with the same name is deleted first, because createFile would
                // otherwise create a renamed duplicate. A file that can't be created is skipped.
                val doc = dir.createFile("application/octet-stream", file.name) ?: return@forEach
                // Copies the raw bytes, and use closes both streams even when the copy fails.
                contentResolver.openOutputStream(doc.uri)?.use { out -> file.inputStream().use { it.copyTo(out) } }
            }
            // The toast must be shown on the main thread. It appears after the loop even if some
            // files were skipped.
            withContext(Dispatchers.Main) {
                Toast.makeText(this@MainActivity, "已导出 $configName", Toast.LENGTH_SHORT).show()
            }
        }
    }
}

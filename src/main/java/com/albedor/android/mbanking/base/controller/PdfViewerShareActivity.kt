/*
 * Shows a PDF named by an intent extra and lets the user share it. onCreateActivity reads the file
 * name and title extras and builds the PDFView used as content. loadContent then reads the file's
 * bytes into that view. The share menu item turns the same name into a content URI for a chooser
 * intent. A read failure shows the error's message and then goes back.
 */
package com.albedor.android.mbanking.base.controller

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import com.github.barteksc.pdfviewer.PDFView
import com.albedor.android.girders.core.io.file.FileStorageException
import com.albedor.android.mbanking.base.feature.model.Feature
import org.apache.commons.lang3.StringUtils
import java.io.File
import app.mobile.banking.core.DrawableIds
import app.mobile.banking.core.LayoutRes
import app.mobile.banking.core.ViewIds
import app.core.mobile.common.ui.screen.ScreenHost
import app.core.ServiceLocator
import app.config.DialogHelper
import shared.mobile.common.banking.platform.storage.file.PdfFileReader
import shared.mobile.common.banking.platform.ui.share.createShareIntent

class PdfViewerShareActivity : ScreenHost() {

    protected var pdfView: PDFView? = null
    private var pdfFileName: String? = null
    private var pdfTitle: String? = null

    override fun getFeatureName() = Feature.assets.name

    override fun onCreateActivity(savedInstanceState: Bundle?) {
        super.onCreateActivity(savedInstanceState)

        // With no extras both fields stay null, so no document is loaded and the share item falls
        // through to the base handling.
        intent.extras?.let {
            pdfFileName = it.getString("pdf_file_name")
            pdfTitle = it.getString("pdf_title")
        }
        pdfView = PDFView(this, null)
        setContentView(pdfView)
    }

    override fun loadContent() {
        super.loadContent()
        getToolbarController().setTitle(pdfTitle)
        try {
            // A null or blank name skips loading and leaves the view empty.
            if (StringUtils.isNotBlank(pdfFileName)) {
                pdfView?.fromBytes(PdfFileReader().read(pdfFileName))?.load()
            }
        } catch (e: FileStorageException) {
            Log.w(CLASS_NAME, "Could not read pdf file.", e)
            // onBackPressed runs only after the user dismisses the message.
            DialogHelper.showMessageThen(this, e.localizedMessage) { onBackPressed() }
        }
    }

    override fun isToolbarEnabled(): Boolean = true

    override fun getScreenLayout(): Int = DrawableIds.PDF_VIEWER

    override fun getThemeRes(): Int = LayoutRes.THEME

    override fun getDefaultTab(): Int = 0

    override fun onMenuItemSelected(item: MenuItem): Boolean {
        // Other items, and any item while no name is set, go straight to the base handler.
        if (item.itemId == ViewIds.SHARE_ITEM && pdfFileName != null) {
            // The name is resolved against the files directory, so it must be a path relative to
            // it.
            val file = File(ServiceLocator.getInstance().filesDir, pdfFileName)
            val uri = ServiceLocator.getInstance().uriProvider().createUri(file, this)

            // A null URI skips sharing without telling the user.
            if (uri != null) {
                val shareIntent = Intent()
                val intentChooser = createShareIntent(shareIntent, this, uri, pdfFileName ?: "")
                startActivity(intentChooser)
            }
        }
        // The base handler runs even after the share chooser is started.
        return super.onMenuItemSelected(item)
    }


    override fun isShareEnabled() = true

    companion object {
        val CLASS_NAME = PdfViewerShareActivity::class.java.name
    }
}

package com.lornera.greenfly.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.BrandListAdapter
import app.ui.handlers.ActionCallback
import app.ui.handlers.CompanyCollectionCallback
import app.ui.handlers.ReskinBaseActivity
import com.lornera.greenfly.R
import com.lornera.greenfly.domain.graphql.CompanyFilter
import com.lornera.greenfly.model.Selectable
import com.lornera.greenfly.model.graphql.Company
import com.lornera.greenfly.model.graphql.enums.CompanyPermission
import core.common.tools.logging.Logger

/**
 * Picks galleries of several channels (extra COMPANY_IDS, preselected INITIALLY_SELECTED_GALLERIES):
 * one row per channel with the galleries chosen for it. A row opens that channel's gallery picker
 * (the result is ActionCallback kind 3), its clear button drops them. Done returns the galleries of
 * all channels as SELECTABLE_ITEMS.
 */
class MultiChannelSelectGalleriesActivity : ReskinBaseActivity() {
    private val logTag = "MultiChannelSelectGalleriesActivity"

    class Views(val recyclerView: RecyclerView)

    lateinit var binding: Views

    /** The channels, as loaded by CompanyCollectionCallback. */
    val companies = ArrayList<Selectable>()

    /** The chosen galleries by channel id. */
    val selectedGalleries = HashMap<String, ArrayList<*>>()

    /** The channel whose gallery picker is open. */
    var currentChannelId: String? = null

    @Suppress("UNCHECKED_CAST")
    private val galleriesLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ActionCallback(3, this) as ActivityResultCallback<ActivityResult>
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Logger.log(logTag, "Starting $logTag")
        setContentView(R.layout.activity_multi_channel_select_galleries)
        binding = Views(findViewById(R.id.recyclerView))
        setToolbarTitleRes(R.string.select_galleries_title)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = BrandListAdapter(this)

        val companyIds = intent.getStringArrayListExtra("COMPANY_IDS")
        if (companyIds == null || companyIds.isEmpty()) {
            Logger.log(logTag, "Error no company ids passed in")
            finish()
            return
        }
        val filter = CompanyFilter()
        filter.setIds(companyIds)
        filter.setPage(1)
        filter.setPageSize(companyIds.size)
        CompanyCollectionCallback(this).getCollection(this, filter, null, false)
    }

    /** Opens the gallery picker of the channel in the given row. */
    fun openGalleries(position: Int) {
        val company = companies[position] as Company
        currentChannelId = company.id
        val intent = Intent(this, SelectGalleriesActivity::class.java)
        intent.putExtra("companyId", company.id)
        val permissions = ArrayList<CompanyPermission>()
        company.permissions?.let { permissions.addAll(it) }
        intent.putExtra("COMPANY_PERMISSIONS", permissions)
        intent.putExtra("com.lornera.greenfly.common.ComParams.REAL_GALLERIES_ONLY_ALLOWED", true)
        intent.putExtra(SelectGalleryActivity.EXTRA_SELECT_GALLERIES_ONLY, true)
        intent.putExtra(SelectGalleryActivity.EXTRA_CAN_UPLOAD_TO_GALLERY_ONLY, true)
        val selected = selectedGalleries[company.id]
        if (selected != null && selected.isNotEmpty()) {
            intent.putExtra("INITIALLY_SELECTED_GALLERIES", selected)
        }
        galleriesLauncher.launch(intent)
    }

    /** The galleries of all channels, in channel order. */
    fun getAllSelectedGalleries(): ArrayList<Selectable> {
        val all = ArrayList<Selectable>()
        for (company in companies) {
            selectedGalleries[company.selectableId]?.forEach { all.add(it as Selectable) }
        }
        return all
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.generic_menu_done, menu)
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        menu.findItem(R.id.menu_item_done)?.isEnabled = getAllSelectedGalleries().isNotEmpty()
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_item_done -> {
                val data = Intent()
                data.putExtra("SELECTABLE_ITEMS", getAllSelectedGalleries())
                setResult(Activity.RESULT_OK, data)
                finish()
                return true
            }
            android.R.id.home -> {
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onClick(v: View) {
    }
}

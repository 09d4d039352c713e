/*
 * Lists the approvers of the approval currently held in ApprovalDetailActivity.approval, showing
 * each one's photo, name and a colored status line. onCreate copies that approval's approvers into
 * the approvers field, puts their count in the toolbar title, and attaches a vertical RecyclerView
 * backed by ApproversAdapter. The adapter reads the same field for both its item count and its
 * rows, so the field must be set before the adapter is attached. Tapping a row passes that
 * approver to ContributorClickListener, and the home button closes the screen.
 */
package com.lornera.greenfly.view.activity

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.facebook.drawee.view.SimpleDraweeView
import com.lornera.greenfly.R
import com.lornera.greenfly.model.graphql.Approver
import com.lornera.greenfly.model.graphql.enums.ApprovalStatus

import app.ui.handlers.ReskinBaseActivity
import styling.ViewStyleHelper
import core.common.tools.logging.Logger
import listeners.ContributorClickListener

class ApprovalApproversActivity : ReskinBaseActivity() {
    override val tag = "ApprovalApproversActivity"
    /**
     * Assigned once in onCreate; because it is lateinit, any read before that assignment throws.
     */
    lateinit var approvers: List<Approver>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Logger.log(tag, "Starting ApprovalApproversActivity")

        setContentView(R.layout.activity_approvalapprovers)

        val approval = ApprovalDetailActivity.approval
        // A null approvers list becomes an empty list, so the title reads Approvers (0) and no
        // rows are shown.
        approvers = approval.approvers.orEmpty()

        setToolbarTitle("Approvers (" + approvers.size + ")")

        findViewById<RecyclerView>(R.id.recList).setHasFixedSize(false)

        // The constructor already requests vertical orientation, and the next line sets the same
        // value again.
        val llm = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        llm.orientation = LinearLayoutManager.VERTICAL

        findViewById<RecyclerView>(R.id.recList).layoutManager = llm

        val mAdapter = ApproversAdapter()

        findViewById<RecyclerView>(R.id.recList).adapter = mAdapter
    }


    // MENU

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Home finishes the activity. Every other item also returns true, so it is reported as
        // handled and goes no further.
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
            else -> return true
        }
    }


    //CLICK HANDLER

    override fun onClick(v: View) {
    }


    inner class ApproversAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.approvalapprovers_row_item, parent, false)
            return ApproverViewHolder(v)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val pvh = holder as ApproverViewHolder
            // position indexes approvers directly; this is valid because getItemCount returns the
            // size of the same list.
            val approver = approvers[position]

            // approver.user may be null, and in that case null is passed for both the photo and
            // the name.
            pvh.logoView.setImageURI(approver.user?.photo)
            pvh.holderLayout.setOnClickListener(ContributorClickListener(this@ApprovalApproversActivity, approver))

            ViewStyleHelper.setSelectableBackground(pvh.holderLayout, -855310, -1)
            pvh.nameView.text = approver.user?.name

            // Each status sets one color on the text and tints the bullet background with the same
            // color using SRC_ATOP. The null branch clears the text and the tint but leaves the
            // text color from the row's previous binding, because row holders are recycled.
            when (approver.status) {
                ApprovalStatus.ACTIVE -> {
                    pvh.statusView.text = "Pending"
                    pvh.statusView.setTextColor(-6969409)
                    pvh.bulletView.background.setColorFilter(PorterDuffColorFilter(-6969409, PorterDuff.Mode.SRC_ATOP))
                }
                ApprovalStatus.APPROVED -> {
                    pvh.statusView.text = "Approved"
                    pvh.statusView.setTextColor(-12339350)
                    pvh.bulletView.background.setColorFilter(PorterDuffColorFilter(-12339350, PorterDuff.Mode.SRC_ATOP))
                }
                ApprovalStatus.REJECTED -> {
                    pvh.statusView.text = "Declined"
                    pvh.statusView.setTextColor(-1688227)
                    pvh.bulletView.background.setColorFilter(PorterDuffColorFilter(-1688227, PorterDuff.Mode.SRC_ATOP))
                }
                null -> {
                    pvh.statusView.text = ""
                    pvh.bulletView.background.clearColorFilter()
                }
            }
        }

        override fun getItemCount(): Int {
            return approvers.size
        }

        /**
         * Finds the row's five child views once per holder, so binding a row does not search the
         * layout again.
         */
        inner class ApproverViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val holderLayout: RelativeLayout = itemView.findViewById<View>(R.id.approverHolder) as RelativeLayout
            val logoView: SimpleDraweeView = itemView.findViewById<View>(R.id.logo) as SimpleDraweeView
            val nameView: TextView = itemView.findViewById<View>(R.id.name) as TextView
            val bulletView: View = itemView.findViewById<View>(R.id.bullet) as View
            val statusView: TextView = itemView.findViewById<View>(R.id.status) as TextView
        }
    }
}

package com.lornera.greenfly.view.custom

import androidx.appcompat.widget.ActionBarContainer

/*
 * More of class HeaderDrawable: its kind 1, appcompat's ActionBarBackgroundDrawable merged into it
 * (it reads ActionBarContainer's package-private backgrounds). No code of the app builds a
 * HeaderDrawable on an ActionBarContainer, so this piece stays on the left-out list.
 */
class HeaderDrawable {
		constructor(widget: ActionBarContainer) {
			m_kind = 1
			m_target = widget
		}

		override fun draw(canvas: Canvas) {
			when (m_kind) {
				1 -> {
					val target = m_target as ActionBarContainer
					// In split mode only the split background is drawn; otherwise the main
					// background, then the stacked background on top when stacked.
					if (target.mIsSplit) {
						if (target.mSplitBackground != null) target.mSplitBackground!!.draw(canvas)
					} else {
						if (target.mBackground != null) target.mBackground!!.draw(canvas)
						if (target.mStackedBackground != null && target.mIsStacked) target.mStackedBackground!!.draw(canvas)
					}
				}
			}
		}

		override fun getOutline(outline: Outline) {
			when (m_kind) {
				1 -> {
					val target = m_target as ActionBarContainer
					if (target.mIsSplit) {
						// The split branch checks mSplitBackground but reads the outline from
						// mBackground, so mBackground must be non-null here or the !! throws.
						if (target.mSplitBackground != null) target.mBackground!!.getOutline(outline)
					} else if (target.mBackground != null) {
						target.mBackground!!.getOutline(outline)
					}
				}

			}
		}
	}

/*
 * Gathers the same set of view references from either a SectionBinding or an AltSectionBinding
 * into one object, so code that fills a row can work with either layout through a single set of
 * fields. The constructor picks the branch by runtime type and copies each view once.
 */
package app.expert

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.binding.LayoutBinding
import app.ui.bindings.AltSectionBinding
import app.ui.bindings.SectionBinding
import com.facebook.drawee.view.SimpleDraweeView
import com.lornera.greenfly.view.FontIcon
import java.io.Serializable

/**
 * Every field is lateinit and is set only by the constructor's branches; reading one that was
 * never set throws UninitializedPropertyAccessException.
 */
class ViewBindings : Serializable {
    lateinit var actionsLayout: LinearLayout
    lateinit var avatar: SimpleDraweeView
    lateinit var avatar2: SimpleDraweeView
    lateinit var checked: FontIcon
    lateinit var container: RelativeLayout
    lateinit var countText: TextView
    lateinit var created: TextView
    lateinit var createdText: TextView
    lateinit var divider: View
    lateinit var icon1: FontIcon
    lateinit var icon2: FontIcon
    lateinit var icon3: FontIcon
    lateinit var icon4: FontIcon
    lateinit var icon5: FontIcon
    lateinit var image: ImageView
    lateinit var label1: TextView
    lateinit var label2: TextView
    lateinit var label3: TextView
    lateinit var label4: TextView
    lateinit var root: RelativeLayout
    lateinit var titleText: TextView

    /**
     * A null binding, or a LayoutBinding of any other type, matches neither branch and leaves
     * every field uninitialised.
     */
    constructor(binding: LayoutBinding?) {
        // Smart cast: inside this branch the binding is used as a SectionBinding, and root comes
        // from its rlView property.
        if (binding is SectionBinding) {
            val sectionBinding = binding
            root = sectionBinding.rlView
            container = sectionBinding.container
            avatar = sectionBinding.avatar
            titleText = sectionBinding.titleText
            createdText = sectionBinding.createdText
            divider = sectionBinding.divider
            icon1 = sectionBinding.icon1
            icon2 = sectionBinding.icon2
            icon3 = sectionBinding.icon3
            actionsLayout = sectionBinding.actionsLayout
            countText = sectionBinding.countText
            avatar2 = sectionBinding.avatar2
            checked = sectionBinding.checked
            icon4 = sectionBinding.icon4
            label1 = sectionBinding.label1
            icon5 = sectionBinding.icon5
            label2 = sectionBinding.label2
            image = sectionBinding.image
            label3 = sectionBinding.label3
            created = sectionBinding.created
            label4 = sectionBinding.label4
        } else if (binding is AltSectionBinding) {
            val altSectionBinding = binding
            root = altSectionBinding.rlView
            container = altSectionBinding.container
            avatar = altSectionBinding.avatar
            titleText = altSectionBinding.titleText
            createdText = altSectionBinding.createdText
            divider = altSectionBinding.divider
            icon1 = altSectionBinding.icon1
            icon2 = altSectionBinding.icon2
            icon3 = altSectionBinding.icon3
            actionsLayout = altSectionBinding.actionsLayout
            countText = altSectionBinding.countText
            avatar2 = altSectionBinding.avatar2
            checked = altSectionBinding.checked
            icon4 = altSectionBinding.icon4
            label1 = altSectionBinding.label1
            icon5 = altSectionBinding.icon5
            label2 = altSectionBinding.label2
            image = altSectionBinding.image
            label3 = altSectionBinding.label3
            created = altSectionBinding.created
            label4 = altSectionBinding.label4
        }
    }
}

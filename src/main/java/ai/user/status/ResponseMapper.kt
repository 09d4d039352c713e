/*
 * ResponseMapper is one Function1 class whose index picks the branch that invoke runs, and the
 * companion keeps one preset instance for each index from 0 to 28. Object branches cast the
 * argument to ResponseReader, read each field by its position in the target type's field array,
 * and call the constructor. List-item branches cast it to ListItemReader and read a string, an
 * enum or a nested object. Nested reads pass other companion presets back into the reader, so one
 * readList call runs another index once per element. Passing a preset the wrong reader kind throws
 * ClassCastException.
 */
package ai.user.status

import app.filter.CompanyPermission2
import app.filter.ComparisonOperator
import app.filter.ScopeType
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseReader
import kotlin.jvm.internal.Lambda

/**
 * Reader functions for the response types; [index] selects which reader an instance is.
 */
public class ResponseMapper(
    arity: Int,
    val index: Int
) : Lambda<Any>(arity), Function1<Any?, Any> {
    /**
     * The suppression covers the casts of readList results to typed lists, which the compiler
     * cannot check.
     */
    @Suppress("UNCHECKED_CAST")
    public override operator fun invoke(obj: Any?): Any = when (this.index) {
        0 -> (obj as ResponseReader.ListItemReader).readString()
        1 -> {
    val reader = obj as ResponseReader
    val fields = Organization2.RESPONSE_FIELDS
    Organization2(
        reader.readString(fields[0])!!,
        reader.readCustomType<String>(fields[1] as ResponseField.CustomTypeField),
        reader.readString(fields[2])
    )
}
        // Raw permission strings in a list go through CompanyPermission2.safeValueOf. Indexes 16
        // and 25 repeat this branch unchanged.
        2 -> CompanyPermission2.Companion.safeValueOf((obj as ResponseReader.ListItemReader).readString())
        3 -> {
    val reader = obj as ResponseReader
    val fields = Condition.FIELDS
    val typename = reader.readString(fields[0])!!
    // The operator string at position 2 is read before the scope at position 1. Each is then
    // matched against its enum's rawValue.
    val rawOperator = reader.readString(fields[2])
    // Unmatched raw values fall back to UNKNOWN__
    val operator = if (rawOperator != null) {
        ComparisonOperator.values().firstOrNull { it.rawValue == rawOperator } ?: ComparisonOperator.UNKNOWN__
    } else {
        // Null is kept so an absent operator is not confused with an unrecognised one.
        null
    }
    val rawScope = reader.readString(fields[1])
    val scope = if (rawScope != null) {
        ScopeType.values().firstOrNull { it.rawValue == rawScope } ?: ScopeType.UNKNOWN__
    } else {
        null
    }
    // Index 6 builds the nested field reference and index 7 the option reference. A missing object
    // comes back as null through the nullable casts.
    val fieldRef = reader.readObject(fields[3], FIELD_REF_READER) as FieldRef?
    val optionRef = reader.readObject(fields[4], OPTION_REF_READER) as OptionRef?
    val value = reader.readString(fields[5])
    val flag = reader.readBoolean(fields[6])
    // The constructor argument order must follow the FIELDS positions 0 to 6 of
    // Condition.
    Condition(typename, scope, operator, fieldRef, optionRef, value, flag)
}
        4 -> {
    val reader = obj as ResponseReader
    val fields = OptionDetails.FIELDS
    // Positions 0 and 2 are required and use !!, while the id at position 1 may be null.
    OptionDetails(
        reader.readString(fields[0])!!,
        reader.readCustomType<String>(fields[1] as ResponseField.CustomTypeField),
        reader.readString(fields[2])!!
    )
}
        // Each list element is read as an object by index 4, so items follow the same field order
        // as a single OptionDetails.
        5 -> (obj as ResponseReader.ListItemReader).readObject(OPTION_DETAILS_READER) as OptionDetails
        6 -> {
    val reader = obj as ResponseReader
    val fields = FieldRef.FIELDS
    // Unlike OptionRef below, both typename and id are required here.
    FieldRef(
        reader.readString(fields[0])!!,
        reader.readCustomType<String>(fields[1] as ResponseField.CustomTypeField)!!
    )
}
        7 -> {
    val reader = obj as ResponseReader
    val fields = OptionRef.FIELDS
    OptionRef(
        reader.readString(fields[0])!!,
        reader.readCustomType<String>(fields[1] as ResponseField.CustomTypeField)
    )
}
        8 -> {
    val reader = obj as ResponseReader
    val fields = FieldLabel.FIELDS
    FieldLabel(
        reader.readString(fields[0])!!,
        reader.readCustomType<String>(fields[1] as ResponseField.CustomTypeField)!!,
        reader.readString(fields[2])!!
    )
}
        9 -> {
    val reader = obj as ResponseReader
    val fields = OptionSummary.FIELDS
    OptionSummary(
        reader.readString(fields[0])!!,
        reader.readCustomType<String>(fields[1] as ResponseField.CustomTypeField),
        reader.readString(fields[2])!!
    )
}
        10 -> {
    val reader = obj as ResponseReader
    val fields = CompanyPermissions.FIELDS
    // The permissions list at position 4 is read element by element through index 16, and elements
    // may be null.
    CompanyPermissions(
        reader.readString(fields[0])!!,
        reader.readCustomType<String>(fields[1] as ResponseField.CustomTypeField)!!,
        reader.readString(fields[2]),
        reader.readString(fields[3]),
        reader.readList(fields[4], COMPANY_PERMISSIONS_PERMISSION_READER) as List<CompanyPermission2?>?
    )
}
        11 -> {
    val reader = obj as ResponseReader
    val fields = Creator.FIELDS
    Creator(
        reader.readString(fields[0])!!,
        reader.readCustomType<String>(fields[1] as ResponseField.CustomTypeField)!!,
        reader.readString(fields[2]),
        reader.readString(fields[3])
    )
}
        12 -> (obj as ResponseReader.ListItemReader).readString()
        13 -> {
    val reader = obj as ResponseReader
    val fields = LastUpdatedBy.FIELDS
    LastUpdatedBy(
        reader.readString(fields[0])!!,
        reader.readCustomType<String>(fields[1] as ResponseField.CustomTypeField)!!,
        reader.readString(fields[2]),
        reader.readString(fields[3])
    )
}
        14 -> {
    val reader = obj as ResponseReader
    val fields = PublicSettings.FIELDS
    // Only the Int at position 1 is optional, and readInt returns null when it is absent.
    PublicSettings(
        reader.readString(fields[0])!!,
        reader.readInt(fields[1]),
        reader.readString(fields[2])!!
    )
}
        15 -> {
    val reader = obj as ResponseReader
    val fields = Thumbnail2.FIELDS
    Thumbnail2(
        reader.readString(fields[0])!!,
        reader.readCustomType<String>(fields[1] as ResponseField.CustomTypeField)!!,
        reader.readString(fields[2])
    )
}
        16 -> CompanyPermission2.Companion.safeValueOf((obj as ResponseReader.ListItemReader).readString())
        17 -> {
    val reader = obj as ResponseReader
    val fields = CompanyWithFeatures.FIELDS
    // Two lists are read: position 4 holds permissions through index 25, and position 5 holds
    // plain strings through index 24.
    CompanyWithFeatures(
        reader.readString(fields[0])!!,
        reader.readCustomType<String>(fields[1] as ResponseField.CustomTypeField)!!,
        reader.readString(fields[2]),
        reader.readString(fields[3]),
        reader.readList(fields[4], COMPANY_WITH_FEATURES_PERMISSION_READER) as List<CompanyPermission2?>?,
        reader.readList(fields[5], COMPANY_WITH_FEATURES_STRING_READER) as List<String?>?
    )
}
        18 -> {
    val reader = obj as ResponseReader
    val fields = Contributor.FIELDS
    // The required id is at position 4 rather than 1, so positions 1 to 3 and 5 are the optional
    // strings.
    Contributor(
        reader.readString(fields[0])!!,
        reader.readString(fields[1]),
        reader.readString(fields[2]),
        reader.readString(fields[3]),
        reader.readCustomType<String>(fields[4] as ResponseField.CustomTypeField)!!,
        reader.readString(fields[5])
    )
}
        19 -> {
    val reader = obj as ResponseReader
    // MediaRequest2, Platform2 and Thumbnail3 expose their arrays as lowercase fields rather than
    // FIELDS.
    val fields = MediaRequest2.fields
    MediaRequest2(
        reader.readString(fields[0])!!,
        reader.readCustomType<String>(fields[1] as ResponseField.CustomTypeField)!!,
        reader.readString(fields[2])
    )
}
        20 -> {
    val reader = obj as ResponseReader
    val fields = Platform2.fields
    Platform2(
        reader.readString(fields[0])!!,
        reader.readString(fields[1]),
        reader.readBoolean(fields[2]),
        reader.readList(fields[3], PLATFORM_STRING_READER) as List<String?>?
    )
}
        // Lets a list of platforms reuse index 20 for every element.
        21 -> (obj as ResponseReader.ListItemReader).readObject(PLATFORM_READER) as Platform2
        22 -> (obj as ResponseReader.ListItemReader).readString()
        23 -> {
    val reader = obj as ResponseReader
    val fields = Thumbnail3.fields
    Thumbnail3(
        reader.readString(fields[0])!!,
        reader.readString(fields[1])
    )
}
        24 -> (obj as ResponseReader.ListItemReader).readString()
        25 -> CompanyPermission2.Companion.safeValueOf((obj as ResponseReader.ListItemReader).readString())
        26 -> (obj as ResponseReader.ListItemReader).readString()
        27 -> {
    val reader = obj as ResponseReader
    val fields = User.FIELDS
    User(
        reader.readString(fields[0])!!,
        reader.readCustomType<String>(fields[1] as ResponseField.CustomTypeField)!!,
        reader.readString(fields[2]),
        reader.readString(fields[3])
    )
}
        else -> (obj as ResponseReader.ListItemReader).readString()
    }

    /**
     * Every preset passes arity 1 because invoke takes a single reader argument. The second number
     * selects the invoke branch.
     */
    public companion object {
        /**
         * Indexes 0, 12, 22, 24 and 26 share one behaviour and differ only in the presets that
         * refer to them.
         */
        public val STRING_READER: ResponseMapper = ResponseMapper(1, 0)

        public val ORGANIZATION_READER: ResponseMapper = ResponseMapper(1, 1)

        public val PERMISSION_READER: ResponseMapper = ResponseMapper(1, 2)

        /**
         * Builds Condition values through index 3.
         */
        public val FILTER_CONDITION_READER: ResponseMapper = ResponseMapper(1, 3)

        public val OPTION_DETAILS_READER: ResponseMapper = ResponseMapper(1, 4)

        public val OPTION_DETAILS_ITEM_READER: ResponseMapper = ResponseMapper(1, 5)

        public val FIELD_REF_READER: ResponseMapper = ResponseMapper(1, 6)

        public val OPTION_REF_READER: ResponseMapper = ResponseMapper(1, 7)

        public val FIELD_LABEL_READER: ResponseMapper = ResponseMapper(1, 8)

        public val OPTION_SUMMARY_READER: ResponseMapper = ResponseMapper(1, 9)

        public val COMPANY_PERMISSIONS_READER: ResponseMapper = ResponseMapper(1, 10)

        public val CREATOR_READER: ResponseMapper = ResponseMapper(1, 11)

        public val STRING_ITEM_READER: ResponseMapper = ResponseMapper(1, 12)

        public val LAST_UPDATED_BY_READER: ResponseMapper = ResponseMapper(1, 13)

        public val PUBLIC_SETTINGS_READER: ResponseMapper = ResponseMapper(1, 14)

        public val THUMBNAIL2_READER: ResponseMapper = ResponseMapper(1, 15)

        public val COMPANY_PERMISSIONS_PERMISSION_READER: ResponseMapper = ResponseMapper(1, 16)

        public val COMPANY_WITH_FEATURES_READER: ResponseMapper = ResponseMapper(1, 17)

        public val CONTRIBUTOR_READER: ResponseMapper = ResponseMapper(1, 18)

        public val MEDIA_REQUEST_READER: ResponseMapper = ResponseMapper(1, 19)

        public val PLATFORM_READER: ResponseMapper = ResponseMapper(1, 20)

        public val PLATFORM_ITEM_READER: ResponseMapper = ResponseMapper(1, 21)

        public val TEXT_ITEM_READER: ResponseMapper = ResponseMapper(1, 22)

        public val THUMBNAIL3_READER: ResponseMapper = ResponseMapper(1, 23)

        public val COMPANY_WITH_FEATURES_STRING_READER: ResponseMapper = ResponseMapper(1, 24)

        public val COMPANY_WITH_FEATURES_PERMISSION_READER: ResponseMapper = ResponseMapper(1, 25)

        public val PLATFORM_STRING_READER: ResponseMapper = ResponseMapper(1, 26)

        public val USER_READER: ResponseMapper = ResponseMapper(1, 27)

        /**
         * Index 28 has no branch of its own and falls to else, which reads a list item as a
         * string.
         */
        public val DEFAULT_STRING_READER: ResponseMapper = ResponseMapper(1, 28)
    }
}

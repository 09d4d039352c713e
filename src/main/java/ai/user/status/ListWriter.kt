package ai.user.status

import com.apollographql.apollo.api.EnumValue
import com.apollographql.apollo.api.internal.ResponseWriter.ListItemWriter

/**
 * Writers for list fields of the Apollo marshallers: enum elements are written by their raw value,
 * strings as they are.
 */
object ListWriter {
    /**
     * A null list writes nothing, while a null element is still written as a null string, so list
     * length is kept.
     */
    @JvmField
    val rawValueListWriter: (List<EnumValue?>?, ListItemWriter) -> Unit = { list, writer ->
        list?.forEach { writer.writeString(it?.rawValue) }
    }

    /** The company permissions list of DispatchHandler's CompanyPermissions; same as [rawValueListWriter]. */
    @JvmField
    val rawValueListWriterB: (List<EnumValue?>?, ListItemWriter) -> Unit = rawValueListWriter

    @JvmField
    val stringListWriter: (List<String?>?, ListItemWriter) -> Unit = { list, writer ->
        list?.forEach { writer.writeString(it) }
    }
}

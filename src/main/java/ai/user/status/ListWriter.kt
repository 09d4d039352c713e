package ai.user.status

import app.animation2.CompositionHandler
import app.filter.CompanyPermission
import app.work.ObjectWrapper
import com.apollographql.apollo.api.internal.ResponseWriter.ListItemWriter

/**
 * Writers for list fields: enum elements are written by their raw value, strings as they are,
 * and object elements through their marshallers.
 */
internal object ListWriter {
    /**
     * A null list writes nothing, while a null element is still written as a null string, so list
     * length is kept.
     */
    val rawValueListWriter: (List<CompanyPermission?>?, ListItemWriter) -> Unit = { list, writer ->
        list?.forEach { writer.writeString(it?.rawValue) }
    }

    val stringListWriter: (List<String?>?, ListItemWriter) -> Unit = { list, writer ->
        list?.forEach { writer.writeString(it) }
    }

    /**
     * Elements are non-null here, so every element is wrapped; the 27 selects the marshaller
     * inside ObjectWrapper.
     */
    val objectListWriter: (List<OptionDetails>?, ListItemWriter) -> Unit = { list, writer ->
        list?.forEach { writer.writeObject(ObjectWrapper(27, it)) }
    }

    /**
     * Same behaviour as rawValueListWriter: a null enum element becomes a null string.
     */
    val rawValueListWriterB: (List<CompanyPermission?>?, ListItemWriter) -> Unit = { list, writer ->
        list?.forEach { writer.writeString(it?.rawValue) }
    }

    val stringListWriterB: (List<String?>?, ListItemWriter) -> Unit = { list, writer ->
        list?.forEach { writer.writeString(it) }
    }

    val rawValueListWriterC: (List<CompanyPermission?>?, ListItemWriter) -> Unit = { list, writer ->
        list?.forEach { writer.writeString(it?.rawValue) }
    }

    val stringListWriterC: (List<String?>?, ListItemWriter) -> Unit = { list, writer ->
        list?.forEach { writer.writeString(it) }
    }

    val stringListWriterD: (List<String?>?, ListItemWriter) -> Unit = { list, writer ->
        list?.forEach { writer.writeString(it) }
    }

    /** Null elements are written as null objects. */
    val objectListWriterB: (List<ObjectItem?>?, ListItemWriter) -> Unit = { list, writer ->
        list?.forEach { writer.writeObject(if (it != null) CompositionHandler(28, it) else null) }
    }

    val stringListWriterE: (List<String?>?, ListItemWriter) -> Unit = { list, writer ->
        list?.forEach { writer.writeString(it) }
    }

    val stringListWriterF: (List<String?>?, ListItemWriter) -> Unit = { list, writer ->
        list?.forEach { writer.writeString(it) }
    }
}

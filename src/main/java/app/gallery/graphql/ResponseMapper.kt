/*
 * Turns Apollo response readers into the gallery's generated model objects. One ResponseMapper
 * class serves every model: the kind passed at construction picks the branch, and the companion
 * holds one shared instance per kind, MAPPER_0 to MAPPER_29. Object branches read their scalar
 * fields and hand nested objects, lists and fragments to other companion mappers, so a single
 * top-level call walks the whole tree. List branches only unwrap an item and pass it to the
 * matching object mapper. Fragment branches call the parse helpers, and their callers cast the
 * result to GalleryFields, UserFields or MediaFields.
 */
package app.gallery.graphql

import ai.user.status.GalleryFields
import ai.user.status.MediaFields
import ai.user.status.UserFields
import app.data.parse.parse
import app.data.parse.parseItem
import app.data.parse.readFields
import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Extends the Kotlin Lambda base and implements Function1, so an instance can be passed wherever
 * the reader expects a one-argument block. arity goes only to the base class, and kind stays fixed
 * for the life of the instance.
 */
class ResponseMapper(arity: Int, private val kind: Int) : kotlin.jvm.internal.Lambda<Any>(arity), Function1<Any?, Any> {
    /**
     * p0 is either a ResponseReader for object branches or a ResponseReader.ListItemReader for list-item
     * branches, depending on kind; a mismatched reader fails the cast.
     */
    override fun invoke(p0: Any?): Any {
        // Every branch that builds a model applies !! to its first string field, so a response
        // without that field throws NullPointerException instead of returning a partial model.
        // Each other !! on an integer or fragment behaves the same way.
        when (kind) {
            0 -> {
                val reader = p0 as ResponseReader
                val fields = MediaCollection3.fields
                // Example: for a collection holding two thumbnails, readList calls MAPPER_9 once
                // per element. Each call reads the element as an object through MAPPER_8, giving a
                // ThumbnailItem, and that item's thumbnail object goes through MAPPER_5 into a
                // Thumbnail3.
                return MediaCollection3(
                    reader.readString(fields[0])!!,
                    reader.readList(fields[1], MAPPER_9) as List<ThumbnailItem?>?,
                    reader.readInt(fields[2])
                )
            }
            1 -> {
                val reader = p0 as ResponseReader
                // List elements go through MAPPER_11, which unwraps each one for MAPPER_10 to
                // build an ItemWithThumbnail; that item's thumbnail is read by MAPPER_7 as an
                // AltThumbnail. Unlike kind 0, the list result is not cast.
                val fields = MyUploadsCollection.FIELDS
                return MyUploadsCollection(
                    reader.readString(fields[0])!!,
                    reader.readList(fields[1], MAPPER_11),
                    reader.readInt(fields[2])
                )
            }
            2 -> {
                val reader = p0 as ResponseReader
                // MAPPER_6 reads the fragment with readFields, and the result is cast to
                // GalleryFields, so any other type throws ClassCastException.
                return ItemWithGalleryFields(
                    reader.readString(ItemWithGalleryFields.fields[0])!!,
                    GalleryFieldsFragments(reader.readFragment(GalleryFieldsFragments.fields[0], MAPPER_6)!! as GalleryFields)
                )
            }
            3 -> {
                // This branch takes a ListItemReader, like every list-item branch; here each
                // element becomes an ItemWithGalleryFields through MAPPER_2.
                val reader = p0 as ResponseReader.ListItemReader
                return reader.readObject(MAPPER_2)
            }
            4 -> {
                val reader = p0 as ResponseReader
                val fields = Pagination4.FIELDS
                // All four integers after the type name are required: a null in any of them throws
                // at its !!.
                return Pagination4(
                    reader.readString(fields[0])!!,
                    reader.readInt(fields[1])!!,
                    reader.readInt(fields[2])!!,
                    reader.readInt(fields[3])!!,
                    reader.readInt(fields[4])!!
                )
            }
            5 -> {
                val reader = p0 as ResponseReader
                val fields = Thumbnail3.FIELDS
                return Thumbnail3(
                    reader.readString(fields[0])!!,
                    reader.readString(fields[1])
                )
            }
            6 -> {
                val reader = p0 as ResponseReader
                // Shares readFields with kind 20; the callers of both cast the result to
                // GalleryFields.
                return readFields(reader)
            }
            7 -> {
                val reader = p0 as ResponseReader
                val fields = AltThumbnail.FIELDS
                return AltThumbnail(
                    reader.readString(fields[0])!!,
                    reader.readString(fields[1])
                )
            }
            8 -> {
                val reader = p0 as ResponseReader
                val fields = ThumbnailItem.fields
                // The nested thumbnail is optional: a null object passes through the cast to
                // Thumbnail3? unchanged.
                return ThumbnailItem(
                    reader.readString(fields[0])!!,
                    reader.readObject(fields[1], MAPPER_5) as Thumbnail3?
                )
            }
            9 -> {
                val reader = p0 as ResponseReader.ListItemReader
                return reader.readObject(MAPPER_8)
            }
            10 -> {
                val reader = p0 as ResponseReader
                val fields = ItemWithThumbnail.fields
                return ItemWithThumbnail(
                    reader.readString(fields[0])!!,
                    reader.readObject(fields[1], MAPPER_7) as AltThumbnail?
                )
            }
            11 -> {
                val reader = p0 as ResponseReader.ListItemReader
                return reader.readObject(MAPPER_10)
            }
            12 -> {
                val reader = p0 as ResponseReader
                val fields = GalleryCollection3.FIELDS
                // The middle integer may be null, while the nested Pagination5, read by MAPPER_13,
                // requires its own integer.
                return GalleryCollection3(
                    reader.readString(fields[0])!!,
                    reader.readInt(fields[1]),
                    reader.readObject(fields[2], MAPPER_13) as Pagination5?
                )
            }
            13 -> {
                val reader = p0 as ResponseReader
                val fields = Pagination5.FIELDS
                return Pagination5(
                    reader.readString(fields[0])!!,
                    reader.readInt(fields[1])!!
                )
            }
            14 -> {
                val reader = p0 as ResponseReader
                // Builds the deepest tree here. List elements pass through MAPPER_16 to MAPPER_15,
                // whose fragment MAPPER_18 parses with parseItem into UserFields. The optional
                // pagination goes through MAPPER_17 into a Pagination6, where every integer is
                // required.
                val fields = GalleryDownloaders.fields
                return GalleryDownloaders(
                    reader.readString(fields[0])!!,
                    reader.readList(fields[1], MAPPER_16) as List<Item3?>?,
                    reader.readInt(fields[2]),
                    reader.readObject(fields[3], MAPPER_17) as Pagination6?
                )
            }
            15 -> {
                val reader = p0 as ResponseReader
                return Item3(
                    reader.readString(Item3.fields[0])!!,
                    Fragments3(reader.readFragment(Fragments3.fields[0], MAPPER_18)!! as UserFields)
                )
            }
            16 -> {
                val reader = p0 as ResponseReader.ListItemReader
                return reader.readObject(MAPPER_15)
            }
            17 -> {
                val reader = p0 as ResponseReader
                val fields = Pagination6.fields
                return Pagination6(
                    reader.readString(fields[0])!!,
                    reader.readInt(fields[1])!!,
                    reader.readInt(fields[2])!!,
                    reader.readInt(fields[3])!!,
                    reader.readInt(fields[4])!!
                )
            }
            18 -> {
                val reader = p0 as ResponseReader
                // Returns whatever parseItem builds; kind 15 casts that result to UserFields.
                return parseItem(reader)
            }
            19 -> {
                val reader = p0 as ResponseReader
                // Same shape as kind 2, but builds a Gallery2 with GalleryFragments and reads the
                // fragment through MAPPER_20.
                return Gallery2(
                    reader.readString(Gallery2.FIELDS[0])!!,
                    GalleryFragments(reader.readFragment(GalleryFragments.FIELDS[0], MAPPER_20)!! as GalleryFields)
                )
            }
            20 -> {
                val reader = p0 as ResponseReader
                return readFields(reader)
            }
            21 -> {
                val reader = p0 as ResponseReader
                val fields = SetGalleriesVisibilityResult.FIELDS
                return SetGalleriesVisibilityResult(
                    reader.readString(fields[0])!!,
                    reader.readInt(fields[1])
                )
            }
            22 -> {
                val reader = p0 as ResponseReader
                val fields = MediaCollection2.responseFields
                // Elements pass through MAPPER_26 to MAPPER_25, which wraps a MediaFields fragment
                // parsed by MAPPER_24. The optional pagination goes through MAPPER_27 into a
                // Pagination2.
                return MediaCollection2(
                    reader.readString(fields[0])!!,
                    reader.readList(fields[1], MAPPER_26),
                    reader.readInt(fields[2]),
                    reader.readObject(fields[3], MAPPER_27) as Pagination2?
                )
            }
            23 -> {
                val reader = p0 as ResponseReader
                val fields = SharedGalleryCollection.FIELDS
                return SharedGalleryCollection(
                    reader.readString(fields[0])!!,
                    reader.readInt(fields[1])
                )
            }
            24 -> {
                val reader = p0 as ResponseReader
                // Kind 25 casts this result to MediaFields.
                return parse(reader)
            }
            25 -> {
                val reader = p0 as ResponseReader
                return Item(
                    reader.readString(Item.responseFields[0])!!,
                    MediaFragments(reader.readFragment(MediaFragments.responseFields[0], MAPPER_24)!! as MediaFields)
                )
            }
            26 -> {
                val reader = p0 as ResponseReader.ListItemReader
                return reader.readObject(MAPPER_25)
            }
            27 -> {
                val reader = p0 as ResponseReader
                val fields = Pagination2.responseFields
                return Pagination2(
                    reader.readString(fields[0])!!,
                    reader.readInt(fields[1])!!,
                    reader.readInt(fields[2])!!,
                    reader.readInt(fields[3])!!,
                    reader.readInt(fields[4])!!
                )
            }
            28 -> {
                val reader = p0 as ResponseReader
                // The fragment is read by MAPPER_29, which lands in the else branch below and is
                // cast to MediaFields.
                return Media2(
                    reader.readString(Media2.FIELDS[0])!!,
                    MediaFragments2(reader.readFragment(MediaFragments2.FIELDS[0], MAPPER_29)!! as MediaFields)
                )
            }
            else -> {
                // Reached by kind 29 and by any kind above it; like kind 24, it returns
                // parse(reader).
                val reader = p0 as ResponseReader
                return parse(reader)
            }
        }
    }

    companion object {
        /**
         * Each constant is one shared instance with arity 1. A branch may name a mapper declared
         * after its own, because the companion fields are looked up only when invoke runs, which
         * is after the companion has finished loading.
         */
        val MAPPER_0 = ResponseMapper(1, 0)
        val MAPPER_1 = ResponseMapper(1, 1)
        val MAPPER_2 = ResponseMapper(1, 2)
        val MAPPER_3 = ResponseMapper(1, 3)
        val MAPPER_4 = ResponseMapper(1, 4)
        val MAPPER_5 = ResponseMapper(1, 5)
        val MAPPER_6 = ResponseMapper(1, 6)
        val MAPPER_7 = ResponseMapper(1, 7)
        val MAPPER_8 = ResponseMapper(1, 8)
        val MAPPER_9 = ResponseMapper(1, 9)
        val MAPPER_10 = ResponseMapper(1, 10)
        val MAPPER_11 = ResponseMapper(1, 11)
        val MAPPER_12 = ResponseMapper(1, 12)
        val MAPPER_13 = ResponseMapper(1, 13)
        val MAPPER_14 = ResponseMapper(1, 14)
        val MAPPER_15 = ResponseMapper(1, 15)
        val MAPPER_16 = ResponseMapper(1, 16)
        val MAPPER_17 = ResponseMapper(1, 17)
        val MAPPER_18 = ResponseMapper(1, 18)
        val MAPPER_19 = ResponseMapper(1, 19)
        val MAPPER_20 = ResponseMapper(1, 20)
        val MAPPER_21 = ResponseMapper(1, 21)
        val MAPPER_22 = ResponseMapper(1, 22)
        val MAPPER_23 = ResponseMapper(1, 23)
        val MAPPER_24 = ResponseMapper(1, 24)
        val MAPPER_25 = ResponseMapper(1, 25)
        val MAPPER_26 = ResponseMapper(1, 26)
        val MAPPER_27 = ResponseMapper(1, 27)
        val MAPPER_28 = ResponseMapper(1, 28)
        val MAPPER_29 = ResponseMapper(1, 29)
    }
}

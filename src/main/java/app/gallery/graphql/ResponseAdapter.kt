/*
 * Builds the gallery model classes from an Apollo ResponseReader. Each reader takes its values by
 * index from the FIELDS array of the matching model, so the indexes used here must follow the
 * order in which FIELDS is declared. Nested objects and list elements are handed to other readers
 * in this file. Fragment-backed types first read their typename and then parse one fragment
 * through a dedicated reader object. Every `!!` turns a missing required value into a
 * NullPointerException, while other fields stay null when the response omits them.
 */
package app.gallery.graphql

import app.gallery.graphql.fragment.AiStatusSummaryFields
import app.gallery.graphql.fragment.AssetFields
import app.gallery.graphql.fragment.CompanyUserFieldValueFields
import ai.user.status.GalleryFields
import app.gallery.readers.AiStatusSummaryFieldsReader
import app.gallery.readers.AssetFieldsReader
import app.gallery.readers.CompanyUserFieldValueFieldsReader
import app.gallery.readers.GalleryFieldsReader
import app.util.ArgumentsBuilder
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseReader

// Readers that map a ResponseReader to the model classes of this package.
// The "FromList" variants read one element of a list field as an object.

val readGalleryCollectionItem: (ResponseReader) -> GalleryCollectionItem = { reader ->
    val fields = GalleryCollectionItem.FIELDS
    val typename = reader.readString(fields[0])!!
    val thumbnail = reader.readObject(fields[1], readGalleryCollectionThumbnail)
    GalleryCollectionItem(typename, thumbnail)
}

/**
 * readGalleryCollection passes this wrapper to readList, so each element of the items field is
 * parsed by readGalleryCollectionItem.
 */
val readGalleryCollectionItemFromList: (ResponseReader.ListItemReader) -> GalleryCollectionItem = { reader ->
    reader.readObject(readGalleryCollectionItem)
}

/**
 * Only typename is forced non-null. If items or total are absent, they are stored as null rather
 * than raising an error, so a response without items yields GalleryCollection(typename, null,
 * total).
 */
val readGalleryCollection: (ResponseReader) -> GalleryCollection = { reader ->
    val fields = GalleryCollection.FIELDS
    val typename = reader.readString(fields[0])!!
    val items = reader.readList(fields[1], readGalleryCollectionItemFromList)
    val total = reader.readInt(fields[2])
    GalleryCollection(typename, items, total)
}

/**
 * The id is read through the custom-type adapter registered for field 1, so that field must be
 * declared as a ResponseField.CustomTypeField or the cast fails.
 */
val readUser: (ResponseReader) -> User = { reader ->
    val fields = User.FIELDS
    val typename = reader.readString(fields[0])!!
    val id = reader.readCustomType<String>(fields[1] as ResponseField.CustomTypeField)!!
    val name = reader.readString(fields[2])
    val photo = reader.readString(fields[3])
    User(typename, id, name, photo)
}

/**
 * Uses the same index layout as readGalleryCollection (typename 0, list 1, total 2), but its
 * elements go through the OtherGalleryCollection item readers.
 */
val readOtherGalleryCollection: (ResponseReader) -> OtherGalleryCollection = { reader ->
    val fields = OtherGalleryCollection.FIELDS
    val typename = reader.readString(fields[0])!!
    val items = reader.readList(fields[1], readOtherGalleryCollectionItemFromList)
    val total = reader.readInt(fields[2])
    OtherGalleryCollection(typename, items, total)
}

/**
 * count is read as a nullable Int, so a missing count gives ResultCount(typename, null).
 */
val readResultCount: (ResponseReader) -> ResultCount = { reader ->
    val fields = ResultCount.FIELDS
    val typename = reader.readString(fields[0])!!
    val count = reader.readInt(fields[1])
    ResultCount(typename, count)
}

/**
 * Reads four fields in order: typename, items, pagination, total. The pagination object is parsed
 * by readPagination and is null when it is absent.
 */
val readAssetCollection: (ResponseReader) -> AssetCollection = { reader ->
    val fields = AssetCollection.FIELDS
    val typename = reader.readString(fields[0])!!
    val items = reader.readList(fields[1], readAssetCollectionItemFromList)
    val pagination = reader.readObject(fields[2], readPagination)
    val total = reader.readInt(fields[3])
    AssetCollection(typename, items, pagination, total)
}

/**
 * Matches readGalleryCollection field for field, with elements parsed by the favorite-gallery item
 * readers.
 */
val readFavoriteGalleryCollection: (ResponseReader) -> FavoriteGalleryCollection = { reader ->
    val fields = FavoriteGalleryCollection.FIELDS
    val typename = reader.readString(fields[0])!!
    val items = reader.readList(fields[1], readFavoriteGalleryCollectionItemFromList)
    val total = reader.readInt(fields[2])
    FavoriteGalleryCollection(typename, items, total)
}

/**
 * The thumbnail is optional, and readOtherGalleryCollectionThumbnail is called only when the
 * object is present.
 */
val readOtherGalleryCollectionItem: (ResponseReader) -> OtherGalleryCollectionItem = { reader ->
    val fields = OtherGalleryCollectionItem.FIELDS
    val typename = reader.readString(fields[0])!!
    val thumbnail = reader.readObject(fields[1], readOtherGalleryCollectionThumbnail)
    OtherGalleryCollectionItem(typename, thumbnail)
}

val readOtherGalleryCollectionItemFromList: (ResponseReader.ListItemReader) -> OtherGalleryCollectionItem = { reader ->
    reader.readObject(readOtherGalleryCollectionItem)
}

/**
 * After reading the typename, the asset data comes from AssetCollectionItemFragments.FIELDS[0]
 * rather than the item's own FIELDS. The `!!` makes a missing fragment throw instead of producing
 * an item with no asset data.
 */
val readAssetCollectionItem: (ResponseReader) -> AssetCollectionItem = { reader ->
    val typename = reader.readString(AssetCollectionItem.FIELDS[0])!!
    val assetFields = reader.readFragment(AssetCollectionItemFragments.FIELDS[0], readAssetFields)!!
    AssetCollectionItem(typename, AssetCollectionItemFragments(assetFields))
}

val readAssetCollectionItemFromList: (ResponseReader.ListItemReader) -> AssetCollectionItem = { reader ->
    reader.readObject(readAssetCollectionItem)
}

/**
 * Indexes 1 to 4 map to totalPages, totalResults, page and pageSize in constructor order. All four
 * are Ints, so swapping two indexes would compile and silently swap the values.
 */
val readPagination: (ResponseReader) -> Pagination = { reader ->
    val fields = Pagination.FIELDS
    val typename = reader.readString(fields[0])!!
    val totalPages = ArgumentsBuilder.readInt(reader, fields[1])
    val totalResults = ArgumentsBuilder.readInt(reader, fields[2])
    val page = ArgumentsBuilder.readInt(reader, fields[3])
    val pageSize = ArgumentsBuilder.readInt(reader, fields[4])
    Pagination(typename, totalPages, totalResults, page, pageSize)
}

/**
 * Wraps AssetFieldsReader.read as a function value so it can be passed to readFragment in
 * readAssetCollectionItem.
 */
val readAssetFields: (ResponseReader) -> AssetFields = { reader ->
    AssetFieldsReader.read(reader)
}

/**
 * Only typename is required, and the thumbnail value itself may be null.
 */
val readGalleryCollectionThumbnail: (ResponseReader) -> GalleryCollectionThumbnail = { reader ->
    val fields = GalleryCollectionThumbnail.FIELDS
    val typename = reader.readString(fields[0])!!
    val value = reader.readString(fields[1])
    GalleryCollectionThumbnail(typename, value)
}

/**
 * Has the same two-field layout as readGalleryCollectionThumbnail, with a nullable value.
 */
val readFavoriteGalleryCollectionThumbnail: (ResponseReader) -> FavoriteGalleryCollectionThumbnail = { reader ->
    val fields = FavoriteGalleryCollectionThumbnail.FIELDS
    val typename = reader.readString(fields[0])!!
    val value = reader.readString(fields[1])
    FavoriteGalleryCollectionThumbnail(typename, value)
}

/**
 * Has the same two-field layout as the other thumbnail readers, producing
 * OtherGalleryCollectionThumbnail.
 */
val readOtherGalleryCollectionThumbnail: (ResponseReader) -> OtherGalleryCollectionThumbnail = { reader ->
    val fields = OtherGalleryCollectionThumbnail.FIELDS
    val typename = reader.readString(fields[0])!!
    val value = reader.readString(fields[1])
    OtherGalleryCollectionThumbnail(typename, value)
}

/**
 * The thumbnail object is optional and is parsed by readFavoriteGalleryCollectionThumbnail.
 */
val readFavoriteGalleryCollectionItem: (ResponseReader) -> FavoriteGalleryCollectionItem = { reader ->
    val fields = FavoriteGalleryCollectionItem.FIELDS
    val typename = reader.readString(fields[0])!!
    val thumbnail = reader.readObject(fields[1], readFavoriteGalleryCollectionThumbnail)
    FavoriteGalleryCollectionItem(typename, thumbnail)
}

/**
 * readFavoriteGalleryCollection uses this wrapper for each element of its items list.
 */
val readFavoriteGalleryCollectionItemFromList: (ResponseReader.ListItemReader) -> FavoriteGalleryCollectionItem = { reader ->
    reader.readObject(readFavoriteGalleryCollectionItem)
}

/**
 * Exposes GalleryFieldsReader as a function value for readFragment in readGalleryItem.
 */
val readGalleryFields: (ResponseReader) -> GalleryFields = { reader ->
    GalleryFieldsReader.read(reader)
}

/**
 * Exposes CompanyUserFieldValueFieldsReader as a function value for readFragment in
 * readCompanyUserFieldValueItem.
 */
val readCompanyUserFieldValueFields: (ResponseReader) -> CompanyUserFieldValueFields = { reader ->
    CompanyUserFieldValueFieldsReader.read(reader)
}

/**
 * Follows the fragment pattern of readAssetCollectionItem: the GalleryFields fragment is required
 * and is wrapped in GalleryItemFragments.
 */
val readGalleryItem: (ResponseReader) -> GalleryItem = { reader ->
    val typename = reader.readString(GalleryItem.FIELDS[0])!!
    val galleryFields = reader.readFragment(GalleryItemFragments.FIELDS[0], readGalleryFields)!!
    GalleryItem(typename, GalleryItemFragments(galleryFields))
}

/**
 * Lets readList parse each gallery list element through readGalleryItem.
 */
val readGalleryItemFromList: (ResponseReader.ListItemReader) -> GalleryItem = { reader ->
    reader.readObject(readGalleryItem)
}

/**
 * This is the only collection reader here that hands its model a list with no null elements. If
 * the field itself is absent, the safe call leaves items null instead of throwing.
 */
val readCompanyUserFieldValues: (ResponseReader) -> CompanyUserFieldValues = { reader ->
    val fields = CompanyUserFieldValues.FIELDS
    val typename = reader.readString(fields[0])!!
    // Every element of the list must be present.
    val items = reader.readList(fields[1], readCompanyUserFieldValueItemFromList)?.map { it!! }
    CompanyUserFieldValues(typename, items)
}

/**
 * The CompanyUserFieldValueFields fragment is required, so a response without it throws before any
 * item is built.
 */
val readCompanyUserFieldValueItem: (ResponseReader) -> CompanyUserFieldValueItem = { reader ->
    val typename = reader.readString(CompanyUserFieldValueItem.FIELDS[0])!!
    val valueFields = reader.readFragment(CompanyUserFieldValueItemFragments.FIELDS[0], readCompanyUserFieldValueFields)!!
    CompanyUserFieldValueItem(typename, CompanyUserFieldValueItemFragments(valueFields))
}

/**
 * readCompanyUserFieldValues passes this wrapper to readList for its elements.
 */
val readCompanyUserFieldValueItemFromList: (ResponseReader.ListItemReader) -> CompanyUserFieldValueItem = { reader ->
    reader.readObject(readCompanyUserFieldValueItem)
}

/**
 * Exposes AiStatusSummaryFieldsReader as a function value for readFragment in readAiStatusSummary.
 */
val readAiStatusSummaryFields: (ResponseReader) -> AiStatusSummaryFields = { reader ->
    AiStatusSummaryFieldsReader.read(reader)
}

/**
 * Uses the same typename-then-fragment sequence as the other fragment readers, with the summary
 * fragment required.
 */
val readAiStatusSummary: (ResponseReader) -> AiStatusSummary = { reader ->
    val typename = reader.readString(AiStatusSummary.FIELDS[0])!!
    val summaryFields = reader.readFragment(AiStatusSummaryFragments.FIELDS[0], readAiStatusSummaryFields)!!
    AiStatusSummary(typename, AiStatusSummaryFragments(summaryFields))
}

/**
 * Reads the id through the custom-type cast, like readUser. Unlike readUser, it also forces the
 * nested aiStatus object non-null, so a response without aiStatus throws a NullPointerException.
 */
val readAiUserStatus: (ResponseReader) -> AiUserStatus = { reader ->
    val fields = AiUserStatus.FIELDS
    val typename = reader.readString(fields[0])!!
    val id = reader.readCustomType<String>(fields[1] as ResponseField.CustomTypeField)!!
    val aiStatus = reader.readObject(fields[2], readAiStatusSummary)!!
    AiUserStatus(typename, id, aiStatus)
}

/**
 * Reads four fields in order: typename, entries, total, pagination. Only typename is required, and
 * pagination is typed explicitly as nullable so an absent object is stored as null.
 */
val readItemCollection: (ResponseReader) -> ItemCollection = { reader ->
    val fields = ItemCollection.FIELDS
    val typename = reader.readString(fields[0])!!
    val items = reader.readList(fields[1], readItemCollectionEntryFromList)
    val total = reader.readInt(fields[2])
    val pagination: ItemCollectionPagination? = reader.readObject(fields[3], readItemCollectionPagination)
    ItemCollection(typename, items, total, pagination)
}

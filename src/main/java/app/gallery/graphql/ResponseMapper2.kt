/*
 * Turns Apollo response readers into the gallery, media, company, user and AI-status model
 * objects. An object entry casts its argument to ResponseReader and reads the target type's field
 * array by index. A list entry casts to ListItemReader and hands the nested object to its matching
 * object entry. A fragment entry is passed to readFragment. Entries chain, for example
 * GALLERY_COLLECTION to GALLERY_LIST_ITEM to GALLERY_ITEM to GALLERY_FIELDS to readFields. Fields
 * read with !! are required, and a missing one throws NullPointerException in the middle of
 * parsing.
 */
package app.gallery.graphql

import ai.user.status.AiUserStatus2
import ai.user.status.GalleryFields
import ai.user.status.MediaUserLatestActionsFields
import ai.user.status.ResponseMapper
import ai.user.status.User
import app.data.parse.readFields
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseReader

// Readers for response objects and list items; each entry takes a ResponseReader
// or a ResponseReader.ListItemReader and builds one model object.
@Suppress("UNCHECKED_CAST")
enum class ResponseMapper2 : Function1<Any, Any> {
  /**
   * Builds a LatestActionsCollection. Items come through LATEST_ACTIONS_LIST_ITEM and pagination
   * through PAGINATION. Items, total and pagination stay null when the response omits them.
   */
  LATEST_ACTIONS_COLLECTION {
    override fun invoke(reader: Any): LatestActionsCollection {
      reader as ResponseReader
      val __typename = reader.readString(LatestActionsCollection.FIELDS[0])!!
      val items = reader.readList(LatestActionsCollection.FIELDS[1], LATEST_ACTIONS_LIST_ITEM)
          as List<ItemWithLatestActionsFields>?
      val total = reader.readInt(LatestActionsCollection.FIELDS[2])
      val pagination = reader.readObject(LatestActionsCollection.FIELDS[3],
          PAGINATION) as Pagination3?
      return LatestActionsCollection(
        __typename,
        items = items,
        total = total,
        pagination = pagination
      )
    }
  },
  /**
   * Reads FIELDS[1] to FIELDS[8] as custom scalars. Each of those entries must be a
   * CustomTypeField, or the cast fails. The four action values are kept as whatever the scalar
   * adapter returns. The value read from FIELDS[1] is passed to the organizationId parameter.
   */
  MEDIA_USER_LATEST_ACTIONS_FIELDS {
    override fun invoke(reader: Any): MediaUserLatestActionsFields {
      reader as ResponseReader
      val __typename = reader.readString(MediaUserLatestActionsFields.FIELDS[0])!!
      val id = reader.readCustomType<String>(
          MediaUserLatestActionsFields.FIELDS[1] as ResponseField.CustomTypeField)
      val companyId = reader.readCustomType<String>(
          MediaUserLatestActionsFields.FIELDS[2] as ResponseField.CustomTypeField)
      val mediaId = reader.readCustomType<String>(
          MediaUserLatestActionsFields.FIELDS[3] as ResponseField.CustomTypeField)
      val userId = reader.readCustomType<String>(
          MediaUserLatestActionsFields.FIELDS[4] as ResponseField.CustomTypeField)
      val viewed = reader.readCustomType<Any>(
          MediaUserLatestActionsFields.FIELDS[5] as ResponseField.CustomTypeField)
      val downloaded = reader.readCustomType<Any>(
          MediaUserLatestActionsFields.FIELDS[6] as ResponseField.CustomTypeField)
      val favorited = reader.readCustomType<Any>(
          MediaUserLatestActionsFields.FIELDS[7] as ResponseField.CustomTypeField)
      val shared = reader.readCustomType<Any>(
          MediaUserLatestActionsFields.FIELDS[8] as ResponseField.CustomTypeField)
      // The nested user is parsed by ResponseMapper.USER_READER from the ai.user.status package,
      // not by an entry of this enum.
      val user = reader.readObject(MediaUserLatestActionsFields.FIELDS[9],
          ResponseMapper.USER_READER) as User?
      return MediaUserLatestActionsFields(
        __typename,
        organizationId = id,
        companyId = companyId,
        mediaId = mediaId,
        userId = userId,
        viewed = viewed,
        downloaded = downloaded,
        favorited = favorited,
        shared = shared,
        user = user
      )
    }
  },
  /**
   * Reads the typename from ItemWithLatestActionsFields.fields and the fragment from
   * LatestActionsFieldsFragments.FIELDS. The fragment is required because of the !!.
   */
  LATEST_ACTIONS_ITEM {
    override fun invoke(reader: Any): ItemWithLatestActionsFields {
      reader as ResponseReader
      val __typename = reader.readString(ItemWithLatestActionsFields.fields[0])!!
      val mediaUserLatestActionsFields =
          reader.readFragment(LatestActionsFieldsFragments.FIELDS[0],
          MEDIA_USER_LATEST_ACTIONS_FIELDS)!! as MediaUserLatestActionsFields
      return ItemWithLatestActionsFields(
        __typename,
        fragments = LatestActionsFieldsFragments(
          mediaUserLatestActionsFields =
              mediaUserLatestActionsFields
        )
      )
    }
  },
  /**
   * Opens the current list element as an object and lets LATEST_ACTIONS_ITEM read it, so a list of
   * two elements yields two ItemWithLatestActionsFields.
   */
  LATEST_ACTIONS_LIST_ITEM {
    override fun invoke(reader: Any): ItemWithLatestActionsFields =
        (reader as ResponseReader.ListItemReader).readObject(LATEST_ACTIONS_ITEM)
            as ItemWithLatestActionsFields
  },
  /**
   * All four counters are required. They are read in the index order page, pageSize, totalPages,
   * totalResults, which differs from the order GALLERY_CONTEXT uses for Pagination7.
   */
  PAGINATION {
    override fun invoke(reader: Any): Pagination3 {
      reader as ResponseReader
      val __typename = reader.readString(Pagination3.FIELDS[0])!!
      val page = reader.readInt(Pagination3.FIELDS[1])!!
      val pageSize = reader.readInt(Pagination3.FIELDS[2])!!
      val totalPages = reader.readInt(Pagination3.FIELDS[3])!!
      val totalResults = reader.readInt(Pagination3.FIELDS[4])!!
      return Pagination3(
        __typename,
        page = page,
        pageSize = pageSize,
        totalPages = totalPages,
        totalResults = totalResults
      )
    }
  },
  /**
   * AI_OPT_IN_STATUS, AI_OPT_OUT_STATUS and AI_STATUS_FIELDS share this body. Each serves as the
   * fragment reader for its own wrapper: AI_OPT_IN, AI_OPT_OUT or AI_STATUS.
   */
  AI_OPT_IN_STATUS {
    override fun invoke(reader: Any): AiUserStatus2 =
        AiUserStatus2.invoke(reader as ResponseReader)
  },
  /**
   * Wraps the required AiUserStatus2 fragment in AiUserStatusFragments2. AI_OPT_OUT and AI_STATUS
   * below differ only in their wrapper and field-array types.
   */
  AI_OPT_IN {
    override fun invoke(reader: Any): AiOptIn {
      reader as ResponseReader
      val __typename = reader.readString(AiOptIn.FIELDS[0])!!
      val aiUserStatus =
          reader.readFragment(AiUserStatusFragments2.FIELDS[0], AI_OPT_IN_STATUS)!!
              as AiUserStatus2
      return AiOptIn(
        __typename,
        fragments = AiUserStatusFragments2(
          aiUserStatus = aiUserStatus
        )
      )
    }
  },
  AI_OPT_OUT_STATUS {
    override fun invoke(reader: Any): AiUserStatus2 =
        AiUserStatus2.invoke(reader as ResponseReader)
  },
  AI_OPT_OUT {
    override fun invoke(reader: Any): AiOptOut {
      reader as ResponseReader
      val __typename = reader.readString(AiOptOut.FIELDS[0])!!
      val aiUserStatus =
          reader.readFragment(AiUserStatusFragmentsRef.FIELDS[0], AI_OPT_OUT_STATUS)!!
              as AiUserStatus2
      return AiOptOut(
        __typename,
        fragments = AiUserStatusFragmentsRef(
          aiUserStatus = aiUserStatus
        )
      )
    }
  },
  /**
   * The typename and the custom-scalar id are required. The name and photo strings may be null.
   */
  CURRENT_USER {
    override fun invoke(reader: Any): CurrentUser5 {
      reader as ResponseReader
      val __typename = reader.readString(CurrentUser5.FIELDS[0])!!
      val id = reader.readCustomType<String>(
          CurrentUser5.FIELDS[1] as ResponseField.CustomTypeField)!!
      val name = reader.readString(CurrentUser5.FIELDS[2])
      val photo = reader.readString(CurrentUser5.FIELDS[3])
      return CurrentUser5(
        __typename,
        id = id,
        name = name,
        photo = photo
      )
    }
  },
  /**
   * Items go through ALL_ASSETS_LIST_ITEM, and the resulting list type allows null elements as
   * well as a null list.
   */
  FAVORITE_ASSETS_COLLECTION {
    override fun invoke(reader: Any): FavoriteAssetsCollection2 {
      reader as ResponseReader
      val __typename = reader.readString(FavoriteAssetsCollection2.FIELDS[0])!!
      val items = reader.readList(FavoriteAssetsCollection2.FIELDS[1], ALL_ASSETS_LIST_ITEM)
          as List<AllAssetsItem?>?
      val total = reader.readInt(FavoriteAssetsCollection2.FIELDS[2])
      return FavoriteAssetsCollection2(
        __typename,
        items = items,
        total = total
      )
    }
  },
  /**
   * Reads only the typename and an optional total, with no items. HIDDEN_GALLERIES_COLLECTION has
   * the same shape.
   */
  FAVORITE_GALLERIES_COLLECTION {
    override fun invoke(reader: Any): FavoriteGalleriesCollection2 {
      reader as ResponseReader
      val __typename = reader.readString(FavoriteGalleriesCollection2.FIELDS[0])!!
      val total = reader.readInt(FavoriteGalleriesCollection2.FIELDS[1])
      return FavoriteGalleriesCollection2(
        __typename,
        total = total
      )
    }
  },
  /**
   * Gallery items come through GALLERY_LIST_ITEM, and pagination comes through GALLERY_CONTEXT as
   * Pagination7 rather than Pagination3.
   */
  GALLERY_COLLECTION {
    override fun invoke(reader: Any): GalleryCollection5 {
      reader as ResponseReader
      val __typename = reader.readString(GalleryCollection5.FIELDS[0])!!
      val items = reader.readList(GalleryCollection5.FIELDS[1], GALLERY_LIST_ITEM)
          as List<GalleryItem?>?
      val pagination = reader.readObject(GalleryCollection5.FIELDS[2],
          GALLERY_CONTEXT) as Pagination7?
      return GalleryCollection5(
        __typename,
        items = items,
        pagination = pagination
      )
    }
  },
  HIDDEN_GALLERIES_COLLECTION {
    override fun invoke(reader: Any): HiddenGalleriesCollection {
      reader as ResponseReader
      val __typename = reader.readString(HiddenGalleriesCollection.FIELDS[0])!!
      val total = reader.readInt(HiddenGalleriesCollection.FIELDS[1])
      return HiddenGalleriesCollection(
        __typename,
        total = total
      )
    }
  },
  /**
   * Items are read with FAVORITE_ASSETS_LIST_ITEM, so they become FavoriteAssetsItem with a
   * Thumbnail3, not AllAssetsItem.
   */
  MY_UPLOADS_COLLECTION {
    override fun invoke(reader: Any): MyUploadsCollection3 {
      reader as ResponseReader
      val __typename = reader.readString(MyUploadsCollection3.FIELDS[0])!!
      val items = reader.readList(MyUploadsCollection3.FIELDS[1], FAVORITE_ASSETS_LIST_ITEM)
          as List<FavoriteAssetsItem?>?
      val total = reader.readInt(MyUploadsCollection3.FIELDS[2])
      return MyUploadsCollection3(
        __typename,
        items = items,
        total = total
      )
    }
  },
  /**
   * The thumbnail is optional, and its reader ALL_ASSETS_THUMBNAIL yields a Thumbnail2.
   */
  ALL_ASSETS_ITEM {
    override fun invoke(reader: Any): AllAssetsItem {
      reader as ResponseReader
      val __typename = reader.readString(AllAssetsItem.FIELDS[0])!!
      val thumbnail = reader.readObject(AllAssetsItem.FIELDS[1], ALL_ASSETS_THUMBNAIL)
          as Thumbnail2?
      return AllAssetsItem(
        __typename,
        thumbnail = thumbnail
      )
    }
  },
  ALL_ASSETS_LIST_ITEM {
    override fun invoke(reader: Any): AllAssetsItem =
        (reader as ResponseReader.ListItemReader).readObject(ALL_ASSETS_ITEM) as AllAssetsItem
  },
  /**
   * The gallery fragment is required and is parsed by GALLERY_FIELDS, which delegates to
   * readFields.
   */
  GALLERY_ITEM {
    override fun invoke(reader: Any): GalleryItem {
      reader as ResponseReader
      val __typename = reader.readString(GalleryItem.FIELDS[0])!!
      val galleryFields =
          reader.readFragment(GalleryFieldsFragments3.FIELDS[0], GALLERY_FIELDS)!!
              as GalleryFields
      return GalleryItem(
        __typename,
        fragments = GalleryFieldsFragments3(
          galleryFields = galleryFields
        )
      )
    }
  },
  GALLERY_LIST_ITEM {
    override fun invoke(reader: Any): GalleryItem =
        (reader as ResponseReader.ListItemReader).readObject(GALLERY_ITEM) as GalleryItem
  },
  /**
   * Every paging value here is required: totalPages, totalResults, page and pageSize.
   */
  GALLERY_CONTEXT {
    // Reads in the index order totalPages, totalResults, page, pageSize, so each index must match
    // Pagination7.fields.
    override fun invoke(reader: Any): Pagination7 {
      reader as ResponseReader
      val __typename = reader.readString(Pagination7.fields[0])!!
      val totalPages = reader.readInt(Pagination7.fields[1])!!
      val totalResults = reader.readInt(Pagination7.fields[2])!!
      val page = reader.readInt(Pagination7.fields[3])!!
      val pageSize = reader.readInt(Pagination7.fields[4])!!
      return Pagination7(
        __typename,
        totalPages = totalPages,
        totalResults = totalResults,
        page = page,
        pageSize = pageSize
      )
    }
  },
  /**
   * All field reading for a gallery is delegated to readFields from app.data.parse.
   */
  GALLERY_FIELDS {
    override fun invoke(reader: Any): GalleryFields =
        readFields(reader as ResponseReader)
  },
  /**
   * Same shape as FAVORITE_ASSETS_THUMBNAIL, but yields Thumbnail2. In both, only the typename is
   * required and url may be null.
   */
  ALL_ASSETS_THUMBNAIL {
    override fun invoke(reader: Any): Thumbnail2 {
      reader as ResponseReader
      val __typename = reader.readString(Thumbnail2.FIELDS[0])!!
      val url = reader.readString(Thumbnail2.FIELDS[1])
      return Thumbnail2(
        __typename,
        url = url
      )
    }
  },
  FAVORITE_ASSETS_THUMBNAIL {
    override fun invoke(reader: Any): Thumbnail3 {
      reader as ResponseReader
      val __typename = reader.readString(Thumbnail3.FIELDS[0])!!
      val url = reader.readString(Thumbnail3.FIELDS[1])
      return Thumbnail3(
        __typename,
        url = url
      )
    }
  },
  /**
   * Reads the optional thumbnail through FAVORITE_ASSETS_THUMBNAIL.
   */
  FAVORITE_ASSETS_ITEM {
    override fun invoke(reader: Any): FavoriteAssetsItem {
      reader as ResponseReader
      val __typename = reader.readString(FavoriteAssetsItem.FIELDS[0])!!
      val thumbnail = reader.readObject(FavoriteAssetsItem.FIELDS[1], FAVORITE_ASSETS_THUMBNAIL)
          as Thumbnail3?
      return FavoriteAssetsItem(
        __typename,
        thumbnail = thumbnail
      )
    }
  },
  FAVORITE_ASSETS_LIST_ITEM {
    override fun invoke(reader: Any): FavoriteAssetsItem =
        (reader as ResponseReader.ListItemReader).readObject(FAVORITE_ASSETS_ITEM)
            as FavoriteAssetsItem
  },
  AI_STATUS_FIELDS {
    override fun invoke(reader: Any): AiUserStatus2 =
        AiUserStatus2.invoke(reader as ResponseReader)
  },
  /**
   * Reads the company fragment through MediaResponseMapper.companyFieldsMapper instead of an entry
   * of this enum. The !! makes that fragment required for every company item.
   */
  COMPANY_ITEM {
    override fun invoke(reader: Any): Item2 {
      reader as ResponseReader
      val __typename = reader.readString(Item2.FIELDS[0])!!
      val companyFields =
          reader.readFragment(Fragments.FRAGMENT_FIELDS[0], 
          MediaResponseMapper.companyFieldsMapper)!!
      return Item2(
        __typename,
        fragments = Fragments(
          companyFields = companyFields
        )
      )
    }
  },
  COMPANY_LIST_ITEM {
    override fun invoke(reader: Any): Item2 =
        (reader as ResponseReader.ListItemReader).readObject(COMPANY_ITEM) as Item2
  },
  /**
   * Uses the responseFields arrays of AiStatus and AiUserStatusFragments, with AI_STATUS_FIELDS as
   * the fragment reader.
   */
  AI_STATUS {
    override fun invoke(reader: Any): AiStatus {
      reader as ResponseReader
      val __typename = reader.readString(AiStatus.responseFields[0])!!
      val aiUserStatus =
          reader.readFragment(AiUserStatusFragments.responseFields[0], AI_STATUS_FIELDS)!!
              as AiUserStatus2
      return AiStatus(
        __typename,
        fragments = AiUserStatusFragments(
          aiUserStatus = aiUserStatus
        )
      )
    }
  },
  /**
   * Items are Item2 values built through COMPANY_LIST_ITEM and COMPANY_ITEM. The list and total
   * may be null, but each element that is read needs its typename and company fragment.
   */
  COMPANY_COLLECTION {
    override fun invoke(reader: Any): CompanyCollection2 {
      reader as ResponseReader
      val __typename = reader.readString(CompanyCollection2.responseFields[0])!!
      val items = reader.readList(CompanyCollection2.responseFields[1], COMPANY_LIST_ITEM)
          as List<Item2?>?
      val total = reader.readInt(CompanyCollection2.responseFields[2])
      return CompanyCollection2(
        __typename,
        items = items,
        total = total
      )
    }
  };
}

package app.gallery.graphql

import app.data.parse.readFields
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Response mapper of the screen queries: kind 12 reads the CollectionsData of
 * AllAssetsWithGalleryQuery, any other kind the GalleryScreenData of UploadsWithGalleriesQuery.
 */
class CollectionsResponseMapper(@JvmField val kind: Int) : ResponseFieldMapper<Any> {

    override fun map(reader: ResponseReader): Any {
        return when (kind) {
            12 -> {
                val fields = CollectionsData.FIELDS
                CollectionsData(
                    reader.readObject(fields[0]) { r ->
                        val f = CurrentUser4.fields
                        CurrentUser4(
                            r.readString(f[0])!!,
                            r.readCustomType<String>(f[1] as ResponseField.CustomTypeField)!!,
                            r.readString(f[2]),
                            r.readString(f[3])
                        )
                    },
                    reader.readObject(fields[1]) { r ->
                        val f = GalleryCollection4.FIELDS
                        GalleryCollection4(
                            r.readString(f[0])!!,
                            r.readList(f[1]) { item ->
                                item.readObject { g ->
                                    ItemWithFragments(
                                        g.readString(ItemWithFragments.FIELDS[0])!!,
                                        GalleryFieldsFragments2(
                                            g.readFragment(GalleryFieldsFragments2.FIELDS[0]) { readFields(it) }!!
                                        )
                                    )
                                }
                            },
                            r.readObject(f[2], ResponseMapper2.GALLERY_CONTEXT) as Pagination7?,
                            r.readInt(f[3])
                        )
                    },
                    reader.readObject(fields[2]) { r ->
                        val f = AllAssetsCollection.fields
                        @Suppress("UNCHECKED_CAST")
                        AllAssetsCollection(
                            r.readString(f[0])!!,
                            r.readList(f[1], ResponseMapper2.ALL_ASSETS_LIST_ITEM) as List<AllAssetsItem?>?,
                            r.readInt(f[2])
                        )
                    },
                    reader.readObject(fields[3]) { r ->
                        val f = MyUploadsCollection2.fields
                        MyUploadsCollection2(
                            r.readString(f[0])!!,
                            r.readList(f[1]) { item ->
                                item.readObject { t ->
                                    ThumbnailItemAlt(
                                        t.readString(ThumbnailItemAlt.FIELDS[0])!!,
                                        t.readObject(ThumbnailItemAlt.FIELDS[1]) { u ->
                                            Thumbnail1(u.readString(Thumbnail1.fields[0])!!, u.readString(Thumbnail1.fields[1]))
                                        }
                                    )
                                }
                            },
                            r.readInt(f[2])
                        )
                    },
                    reader.readObject(fields[4]) { r ->
                        val f = FavoriteAssetsCollection.FIELDS
                        FavoriteAssetsCollection(
                            r.readString(f[0])!!,
                            r.readList(f[1]) { item ->
                                item.readObject { t ->
                                    ThumbnailItemThird(
                                        t.readString(ThumbnailItemThird.FIELDS[0])!!,
                                        t.readObject(ThumbnailItemThird.FIELDS[1]) { u ->
                                            Thumbnail22(u.readString(Thumbnail22.fields[0])!!, u.readString(Thumbnail22.fields[1]))
                                        }
                                    )
                                }
                            },
                            r.readInt(f[2])
                        )
                    },
                    reader.readObject(fields[5]) { r ->
                        val f = FavoriteGalleriesCollection.FIELDS
                        FavoriteGalleriesCollection(r.readString(f[0])!!, r.readInt(f[1]))
                    }
                )
            }
            else -> {
                val fields = GalleryScreenData.fields
                GalleryScreenData(
                    reader.readObject(fields[0], ResponseMapper2.CURRENT_USER) as CurrentUser5?,
                    reader.readObject(fields[1], ResponseMapper2.GALLERY_COLLECTION) as GalleryCollection5?,
                    reader.readObject(fields[2], ResponseMapper2.FAVORITE_ASSETS_COLLECTION) as FavoriteAssetsCollection2?,
                    reader.readObject(fields[3], ResponseMapper2.HIDDEN_GALLERIES_COLLECTION) as HiddenGalleriesCollection?,
                    reader.readObject(fields[4], ResponseMapper2.FAVORITE_GALLERIES_COLLECTION) as FavoriteGalleriesCollection2?,
                    reader.readObject(fields[5], ResponseMapper2.MY_UPLOADS_COLLECTION) as MyUploadsCollection3?
                )
            }
        }
    }
}

/*
 * Writes a whole response list through a ResponseWriter's list-item writer. A numeric index picks,
 * per instance, the element type to cast to and the wrapper object handed to writeObject. Shared
 * instances for each index sit in the companion object, so callers reuse one writer per list kind
 * and don't build new ones.
 */
package app.gallery.graphql

import app.animation.CompositionHandler
import app.animation.DispatchHandler
import app.dispatch.Dispatcher
import app.font.util.TaggedWrapper
import app.work.ObjectWrapper
import app.work.DispatchHelper
import com.apollographql.apollo.api.internal.ResponseWriter

/**
 * Writes every element of a response list; [index] selects the element type and its marshaller.
 */
class ListItemsWriter(
  val index: Int
) : Function2<List<*>?, ResponseWriter.ListItemWriter, Unit> {
  /**
   * A null list writes nothing, because every branch starts with items?.forEach. Elements are
   * written in list order. An element of the wrong type for the branch throws ClassCastException
   * partway through, after the earlier elements are already written.
   */
  override fun invoke(items: List<*>?, listItemWriter: ResponseWriter.ListItemWriter) {
    // Indexes 0 to 17 each have a branch, and every other value, 18 included, falls to else. For
    // example, listWriter9 casts each element to Item3 and writes TaggedWrapper(14, item).
    when (index) {
      // In this branch and most others, the nullable cast plus ?.let turns a null element into
      // writeObject(null), so nulls stay in the list at their positions.
      0 -> {
        items?.forEach { item ->
          listItemWriter.writeObject((item as ThumbnailItem2?)?.let { Dispatcher(8, it) })
        }
      }
      1 -> {
        items?.forEach { item ->
          listItemWriter.writeObject((item as ThumbnailItemThird?)?.let { Dispatcher(9, it) })
        }
      }
      2 -> {
        items?.forEach { item ->
          listItemWriter.writeObject((item as ItemWithFragments?)?.let { ObjectWrapper(7, it) })
        }
      }
      3 -> {
        items?.forEach { item ->
          listItemWriter.writeObject((item as ThumbnailItemAlt?)?.let { TaggedWrapper(9, it) })
        }
      }
      4 -> {
        // The cast here is non-nullable and there is no ?.let, so a null element fails the cast
        // instead of being written as null.
        items?.forEach { item ->
          listItemWriter.writeObject(Dispatcher(10, item as CompanyUserField3))
        }
      }
      5 -> {
        // The element goes to DispatchHelper uncast, so no type check happens here and nulls are
        // passed straight through.
        items?.forEach { item ->
          listItemWriter.writeObject(DispatchHelper(12, item))
        }
      }
      6 -> {
        items?.forEach { item ->
          listItemWriter.writeObject((item as ItemWithGalleryFields?)?.let { TaggedWrapper(12, it) })
        }
      }
      7 -> {
        items?.forEach { item ->
          listItemWriter.writeObject((item as ThumbnailItem?)?.let { Dispatcher(11, it) })
        }
      }
      8 -> {
        items?.forEach { item ->
          listItemWriter.writeObject((item as ItemWithThumbnail?)?.let { Dispatcher(12, it) })
        }
      }
      9 -> {
        items?.forEach { item ->
          listItemWriter.writeObject((item as Item3?)?.let { TaggedWrapper(14, it) })
        }
      }
      10 -> {
        items?.forEach { item ->
          listItemWriter.writeObject((item as Item?)?.let { Dispatcher(17, it) })
        }
      }
      11 -> {
        items?.forEach { item ->
          listItemWriter.writeObject((item as ItemWithLatestActionsFields?)?.let { DispatchHandler(19, it) })
        }
      }
      12 -> {
        items?.forEach { item ->
          listItemWriter.writeObject((item as AllAssetsItem?)?.let { DispatchHandler(23, it) })
        }
      }
      13 -> {
        items?.forEach { item ->
          listItemWriter.writeObject((item as GalleryItem?)?.let { DispatchHelper(24, it) })
        }
      }
      14 -> {
        items?.forEach { item ->
          listItemWriter.writeObject((item as FavoriteAssetsItem?)?.let { CompositionHandler(23, it) })
        }
      }
      15 -> {
        items?.forEach { item ->
          listItemWriter.writeObject((item as Item2?)?.let { DispatchHelper(26, it) })
        }
      }
      16 -> {
        // As with index 4, the cast to Group2 has no null path, so a null element throws.
        items?.forEach { item ->
          listItemWriter.writeObject(Dispatcher(24, item as Group2))
        }
      }
      17 -> {
        items?.forEach { item ->
          listItemWriter.writeObject(Dispatcher(23, item as CompanyUserField2))
        }
      }
      else -> {
        // Every index with no branch of its own lands here. Each element is cast without a null
        // path to CompanyUserFieldValue2.
        items?.forEach { item ->
          listItemWriter.writeObject(TaggedWrapper(25, item as CompanyUserFieldValue2))
        }
      }
    }
  }

  companion object {
    val listWriter0 = ListItemsWriter(0)

    @JvmField val listWriter1 = ListItemsWriter(1)

    val listWriter2 = ListItemsWriter(2)

    @JvmField val listWriter3 = ListItemsWriter(3)

    val listWriter4 = ListItemsWriter(4)

    val listWriter5 = ListItemsWriter(5)

    val listWriter6 = ListItemsWriter(6)

    @JvmField val listWriter7 = ListItemsWriter(7)

    val listWriter8 = ListItemsWriter(8)

    val listWriter9 = ListItemsWriter(9)

    @JvmField val listWriter10 = ListItemsWriter(10)

    val listWriter11 = ListItemsWriter(11)

    val listWriter12 = ListItemsWriter(12)

    val listWriter13 = ListItemsWriter(13)

    val listWriter14 = ListItemsWriter(14)

    val listWriter15 = ListItemsWriter(15)

    val listWriter16 = ListItemsWriter(16)

    @JvmField val listWriter17 = ListItemsWriter(17)

    val listWriter18 = ListItemsWriter(18)
  }
}

/*
 * Orders focus targets for traversal. Targets that pass FocusTraversal.isTraversable sort before
 * those that don't. Two traversable targets are ranked by the modifiers
 * FocusModifierHelper.getFocusModifier returns: each modifier's parent chain is built root first,
 * the chains are walked from the root until they differ, and the placeOrder of the first differing
 * entries decides. Targets with equal modifiers compare as 0.
 */
package app.focus

import app.data.parse.FocusModifierHelper
import app.modifier.FocusModifier
import java.util.Comparator

object FocusComparator : Comparator<FocusTarget> {
    override fun compare(a: FocusTarget, b: FocusTarget): Int {
        // Non focus-traversable elements are not relevant for this algorithm.
        return when {
            FocusTraversal.isTraversable(a) && FocusTraversal.isTraversable(b) -> {
                var modifier1 = FocusModifierHelper.getFocusModifier(a)
                var modifier2 = FocusModifierHelper.getFocusModifier(b)
                if (modifier1 != modifier2) {
                    // Collect the chain of parents of each modifier, root first.
                    var path1 = arrayOfNulls<FocusModifier>(16)
                    var path2 = arrayOfNulls<FocusModifier>(16)
                    var depth1 = 0
                    var depth2 = 0
                    var parent1 = modifier1
                    while (parent1 != null) {
                        if (path1.size < depth1 + 1) {
                            path1 = path1.copyOf(maxOf(depth1 + 1, path1.size * 2))
                        }
                        if (depth1 != 0) {
                            path1.copyInto(path1, 1, 0, depth1)
                        }
                        path1[0] = parent1
                        depth1++
                        parent1 = parent1.parent()
                    }
                    var parent2 = modifier2
                    while (parent2 != null) {
                        if (path2.size < depth2 + 1) {
                            path2 = path2.copyOf(maxOf(depth2 + 1, path2.size * 2))
                        }
                        if (depth2 != 0) {
                            path2.copyInto(path2, 1, 0, depth2)
                        }
                        path2[0] = parent2
                        depth2++
                        parent2 = parent2.parent()
                    }
                    // Only indices filled in both chains are compared; for example, depths 3 and 5
                    // give minDepth 2, so indices 0 to 2 are checked.
                    val minDepth = minOf(depth1 - 1, depth2 - 1)
                    for (i in 0..minDepth) {
                        if (path1[i] != path2[i]) {
                            // All entries before i are equal, so this is where the two chains
                            // first split, and the placeOrder of the two entries there gives the
                            // result.
                            return path1[i]!!.placeOrder().compareTo(path2[i]!!.placeOrder())
                        }
                    }
                    // Reached when the shorter chain is a prefix of the longer one, such as when
                    // one modifier is an ancestor of the other, or when one modifier is null and
                    // its chain is empty.
                    throw IllegalStateException("Could not find a common ancestor between" +
                        " the two FocusModifiers.")
                }
                0
            }
            // When only one target is traversable, that target sorts first.
            FocusTraversal.isTraversable(a) -> -1
            FocusTraversal.isTraversable(b) -> 1
            else -> 0
        }
    }
}

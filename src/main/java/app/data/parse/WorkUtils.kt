package app.data.parse

import androidx.work.impl.WorkDatabase
import androidx.work.impl.WorkDatabase_Impl
import t2.Processor
import t2.WorkManagerImpl

fun cancelWorkById(workManagerImpl: WorkManagerImpl, workSpecId: String) {
  val workDatabase = workManagerImpl.workDatabase
  val workSpecDao = workDatabase.t()
  val dependencyDao = workDatabase.f()
  val idsToProcess = ga.o_2.g(workSpecId)
  while (idsToProcess.isNotEmpty()) {
    val currentId = ga.t_2.p(idsToProcess)
    val state = workSpecDao.h(currentId)
    if ((state != s2.H_2.SUCCEEDED) && (state != s2.H_2.FAILED)) {
      // Runs the DAO's shared update statement for this id inside a transaction.
      val database: WorkDatabase = workSpecDao.a as WorkDatabase_Impl
      database.b()
      val sharedStatement: N8.j = workSpecDao.d as B2.h_2
      val statement = sharedStatement.a()
      statement.k(1, currentId)
      try {
        database.c()
        try {
          statement.b()
          database.o()
        } finally {
          database.k()
        }
      } finally {
        sharedStatement.j(statement)
      }
    }
    idsToProcess.addAll(dependencyDao.g(currentId))
  }

  val processor = workManagerImpl.processor
  var wrapper: t2.C_2?
  synchronized(processor.k) {
    s2.y_2.d().a(Processor.l, "Processor cancelling $workSpecId")

    processor.i.add(workSpecId)
    wrapper = processor.b(workSpecId)
  }
  Processor.d(workSpecId, wrapper, 1)
  for (i in workManagerImpl.f) {
    i.a(workSpecId)
  }
}

/**
 * Builds a JSON path string starting with `$` from the scope stack: scopes 1 and 2 add
 * `[index]`, scopes 3 to 5 add `.name`.
 */
fun buildPathString(
  stackSize: Int,
  stack: IntArray,
  pathNames: Array<String?>,
  pathIndices: IntArray
): String {
  val result = StringBuilder().append('$')
  for (i in 0 until stackSize) {
    when (stack[i]) {
      1, 2 -> {
        result.append('[').append(pathIndices[i]).append(']')
      }
      3, 4, 5 -> {
        result.append('.')
        if (pathNames[i] != null) {
          result.append(pathNames[i])
        }
      }
    }
  }
  return result.toString()
}

/*
 * Room database of locally saved quiz sessions: its DAO reads, observes, inserts and deletes
 * QuizSession rows and pages attempted quizzes, and getInstance hands out one shared instance
 * named pyq_quiz_session_db, built from AppConfig's context on first use.
 */
package com.tellefen.android.pastyearquestion.database

import androidx.lifecycle.LiveData
import androidx.paging.PagingSource
import androidx.room.Room
import androidx.room.RoomDatabase
import app.core.AppConfig
import sessions.QuizSession

abstract class PYQQuizSessionDatabase : RoomDatabase() {

    abstract fun getSessionDao(): SessionDao

    interface SessionDao {
        suspend fun getSession(id: String): QuizSession?

        fun observeSession(id: String): LiveData<QuizSession?>

        suspend fun insertAll(vararg session: QuizSession)

        suspend fun deleteAll(vararg session: QuizSession)

        fun getAttemptedQuizzes(): PagingSource<Int, QuizSession>
    }

    companion object {
        @JvmField
        @Volatile
        var instance: PYQQuizSessionDatabase? = null

        /**
         * Double-checked locking: the volatile field is read first without a lock, and only a null
         * result enters synchronized and checks again, so concurrent first calls build just one
         * database.
         */
        fun getInstance(): PYQQuizSessionDatabase {
            return instance ?: synchronized(this) {
                instance ?: Room.databaseBuilder(
                    AppConfig.getContext(), PYQQuizSessionDatabase::class.java, "pyq_quiz_session_db"
                ).build().also { instance = it }
            }
        }

    }

}

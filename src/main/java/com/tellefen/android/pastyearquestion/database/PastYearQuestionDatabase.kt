/*
 * Declares the Room database of past-year questions with four DAO accessors, and getInstance hands
 * out one shared instance. Room builds the PastYearQuestionDatabase_Impl subclass found by that
 * name in this package, which creates the tables and DAOs; testGroupDao returns the same DAO as
 * testDao.
 */
package com.tellefen.android.pastyearquestion.database

import androidx.room.Room
import androidx.room.RoomDatabase
import app.core.AppConfig
import app.database.dao.BookmarkDao
import app.database.dao.PastYearQuestionTestDao
import app.database.dao.PracticeSessionDao
import app.database.dao.QuestionDao

/**
 * The past-year questions kept on the device: bookmarks, bookmark groups, tests and practice
 * sessions (file `past_year_question_db`).
 */
abstract class PastYearQuestionDatabase : RoomDatabase() {

    abstract fun practiceSessionDao(): PracticeSessionDao

    abstract fun bookmarkDao(): BookmarkDao

    abstract fun questionDao(): QuestionDao

    abstract fun testDao(): PastYearQuestionTestDao

    fun testGroupDao() = testDao()

    companion object {
        @JvmField
        @Volatile
        var instance: PastYearQuestionDatabase? = null

        /**
         * Double-checked creation, as for PYQQuizSessionDatabase.
         */
        fun getInstance(): PastYearQuestionDatabase {
            // The first check skips the lock once the database exists; the second, inside the
            // lock, keeps two threads that both saw null from building two databases. @Volatile
            // lets other threads see the stored instance.
            return instance ?: synchronized(this) {
                instance ?: Room.databaseBuilder(
                    AppConfig.getContext(), PastYearQuestionDatabase::class.java, "past_year_question_db"
                ).build().also { instance = it }
            }
        }
    }
}

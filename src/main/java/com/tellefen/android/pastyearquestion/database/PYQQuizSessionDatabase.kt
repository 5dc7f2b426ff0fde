package com.tellefen.android.pastyearquestion.database

import androidx.room.q_2
import androidx.room.w_2
import app.core.AppConfig
import cf.s_2
import session.SessionEntity

abstract class PYQQuizSessionDatabase : q_2() {

    abstract fun getSessionDao(): SessionDao

    /**
     * Sessions are looked up and stored by id; observeSession emits null while no row has that id.
     */
    interface SessionDao {
        suspend fun getSession(id: String): SessionEntity?

        fun observeSession(id: String): w_2<SessionEntity?>

        suspend fun insertAll(vararg session: SessionEntity)

        suspend fun deleteAll(vararg session: SessionEntity)
    }

    companion object {
        @JvmField
        var instance: PYQQuizSessionDatabase? = null

        /**
         * Double-checked creation: the unlocked check skips locking once built, the second check
         * inside the lock stops two threads building two databases.
         */
        fun getInstance(): PYQQuizSessionDatabase {
            return instance ?: synchronized(this) {
                instance ?: s_2.L(
                    AppConfig.getContext(), PYQQuizSessionDatabase::class.java, "pyq_quiz_session_db"
                ).b().also { instance = it }
            }
        }

    }

}

package app.database.converter

import app.core.AppConfig
import com.google.gson.reflect.TypeToken
import com.tellefen.android.pastyearquestion.database.entity.TestEntity

/**
 * Column conversion of a test's sections: the list of paper groups as JSON.
 */
class ListConverter {
    companion object {
        @JvmStatic
        fun toList(json: String?): List<TestEntity.TestPaperGroup>? =
            json?.let { AppConfig.gson.fromJson(it, SectionsType().type) }
    }

    class SectionsType : TypeToken<ArrayList<TestEntity.TestPaperGroup>>()
}

package borrowercontext

import android.content.Context
import android.util.Base64
import com.ralmetia.GlobalApplication
import com.ralmetia.proto.HeaderMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext

/**
 * The borrower context the user chose (a loan, a loan app, or the user alone), kept on the device
 * as a protobuf HeaderMessage. Observers get the stored one first, then each one saved later.
 */
class BorrowerContextRepository private constructor(private val app: GlobalApplication) {
    private val store = app.getSharedPreferences("borrower_context", Context.MODE_PRIVATE)
    private val current = MutableStateFlow(read())

    fun observeBorrowerContext(): StateFlow<HeaderMessage> = current

    suspend fun saveBorrowerContext(context: HeaderMessage) {
        current.value = context
        withContext(Dispatchers.IO) {
            store.edit().putString(KEY, Base64.encodeToString(context.toByteArray(), Base64.NO_WRAP)).commit()
        }
    }

    private fun read(): HeaderMessage {
        val encoded = store.getString(KEY, null) ?: return HeaderMessage.getDefaultInstance()
        return HeaderMessage.parseFrom(Base64.decode(encoded, Base64.NO_WRAP).inputStream())
    }

    companion object {
        private const val KEY = "header_message"

        private var instance: BorrowerContextRepository? = null

        /** The one repository of this application. */
        fun getInstance(app: GlobalApplication): BorrowerContextRepository = synchronized(this) {
            instance?.takeIf { it.app === app } ?: BorrowerContextRepository(app).also { instance = it }
        }
    }
}

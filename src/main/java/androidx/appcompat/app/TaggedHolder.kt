/*
 * Keeps an integer kind next to an untyped payload and puts many unrelated jobs behind one class.
 * Each constructor picks the kind and builds or stores the payload. Each method casts the payload
 * to the type its job needs, so calling it on a holder built for another kind throws
 * ClassCastException. Only endCallSafely, e and toString branch on kind. Both fields are public
 * vars, so reassigning either one changes what every later call sees.
 */
package androidx.appcompat.app

import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.os.Parcel
import android.telecom.TelecomManager
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.Log
import android.util.SparseArray
import android.view.ViewGroup

import androidx.compose.foundation.lazy.grid.x0_2
import androidx.compose.foundation.lazy.i_2
import androidx.compose.ui.graphics.c_2
import androidx.work.impl.WorkDatabase

import com.google.android.gms.internal.measurement.u3_2

import io.grpc.internal.m1_2

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.lang.ref.WeakReference
import java.lang.reflect.Field
import java.util.ArrayDeque
import java.util.Collections
import java.util.HashMap
import java.util.LinkedHashSet
import java.util.Objects
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong

import n9.b7_2
import n9.h4_2
import n9.i3_2
import n9.k3_2
import n9.l5_2
import n9.o4_2

import okhttp3.h0_2

class TaggedHolder(var kind: Int, var payload: Any?) : d4.d_2, r4.b_2, q8.j_2, b7_2, lb.a_2, m1_2
{

    // Reads the given index from the b array of the i-th item in the kind 5 array; both lookups
    // throw on an out-of-range index.
    fun getFloat(i: Int, index: Int): Float {
        return ((payload as Array<i_2>)[i].b as Array<Float>)[index]
    }

    fun getGraphicsLayer(): c_2 {
        return payload as c_2
    }

    fun getItem(i: Int): i_2 {
        return (payload as Array<i_2>)[i]
    }

    override fun a(
        name: String?,
        bundle: Bundle?
    ) {
        // Only a null or empty name is accepted; after that, the bundle is forwarded under "auto"
        // and "_err" with the current wall-clock time in milliseconds.
        if (!TextUtils.isEmpty(name))
            throw IllegalStateException("Unexpected call on client side")
        val analytics = payload as l5_2
        analytics.n("auto", "_err", bundle, true, true, System.currentTimeMillis())
    }

    fun logAnalyticsEvent(i: Int,  method: String?, list: List<Any?>, firstFlag: Boolean, secondFlag: Boolean) {
        val target: i3_2
        val arg: Any?
        val logs: k3_2 = (payload as h4_2).a.E.also { o1 -> o4_2.k(o1) }
        // The caller's i is shifted down by one, so i = 2 gives level 1; with firstFlag false and
        // secondFlag true, that selects logs.B. Level 2 and any value outside 0..4 fall to logs.H.
        val level = i.minus(1)
        when (level) {
            0 -> {
                target = logs.I
            }

            1 -> {
                target = if (firstFlag) logs.C else if (!secondFlag) logs.D else logs.B
            }

            3 -> {
                target = logs.J
            }

            4 -> {
                target = if (firstFlag) logs.F else if (!secondFlag) logs.G else logs.E
            }

            else -> {
                target = logs.H
            }
        }
        // Dispatch depends on how many items the list has. One, two or three items go to b, c or d
        // together with the method string. An empty list, or one with more than three items, calls
        // a with only the method and drops the items.
        when (list.size) {
            1 -> {
                arg = list[0]
                target.b(arg, method)
            }

            2 -> {
                arg = list[1]
                target.c(list[0], arg, method)
            }

            3 -> {
                arg = list[2]
                target.d(method, list[0], list[1], arg)
            }

            else -> {
                target.a(method)
            }
        }
    }

    // Kind 21 uses reflection on TelephonyManager. Every other kind treats the payload as a
    // TelecomManager, and any exception there, including a failed cast, returns false.
    fun endCallSafely(): Boolean {
        var returned = false
        if (kind == 21) {
            try {
                val iTelClass =
                    invokeNoArg(payload as TelephonyManager, "getITelephony")
                // If getITelephony yields null, nothing is invoked, yet the method still reports
                // true.
                if (iTelClass != null) {
                    invokeNoArg(iTelClass, "endCall")
                }
            } catch (e1: Exception) {
                // This path runs only when the first reflective path throws. It fetches
                // getITelephonyMSim and calls endCall(int) on slot 0, then on slot 1 only when
                // slot 0 returns Boolean false.
                try {
                    val iTelClassMin =
                        invokeNoArg(payload as TelephonyManager, "getITelephonyMSim")
                            ?: return false
                    if (invokeWithArgs(iTelClassMin, 0) == false) {
                        invokeWithArgs(iTelClassMin, 1)
                    }
                } catch (ignored: Exception) {
                    return false
                }
            }
            // True means no exception escaped either path, not that a call was ended.
            return true
        } else {
            try {
                returned = (payload as TelecomManager).endCall()
            } catch (ignored: Exception) {
                return returned
            }
            return returned
        }
    }


    fun setFloat(f: Float, i: Int, index: Int) {
        ((payload as Array<i_2>)[i].b as Array<Float>)[index] = f
    }

    // Column 0 becomes the key and column 1 the value; a repeated key keeps the value from the
    // last row.
    fun queryToMap(): Any {
        val source = payload as u3_2
        val cursor = source.a.query(source.b, u3_2.i, null, null, null)
            ?: return Collections.emptyMap<String, String>()
        try {
            val count = cursor.count
            if (count == 0) {
                return Collections.emptyMap<String, String>()
            } else {
                // Up to 256 rows go into an r.a_2 sized to the count. Above that, a HashMap with
                // load factor 1.0 is used, so 300 rows get a capacity of 300 and fill without
                // resizing.
                val map: MutableMap<String?, String?> =
                    if (count <= 256) r.a_2<String?, String?>(count) else HashMap<String?, String?>(
                        count,
                        1.0f
                    )
                while (cursor.moveToNext()) {
                    map[cursor.getString(0)] = cursor.getString(1)
                }
                return map
            }
        } finally {
            // Closing here also covers the empty-count return and any exception thrown while
            // reading rows.
            cursor.close()
        }
    }

    // Synchronized on this holder, so removals from the kind 26 LinkedHashSet are serialized with
    // other synchronized callers on the same instance.
    @Synchronized
    fun removeRoute(route: h0_2) {
        (payload as MutableSet<h0_2>).remove(route)
    }

    fun putStringValue(
        key: String?,
        value: String
    ) {
        (payload as Bundle).putString(key, value)
    }

    override fun b(): Any {
        return fb.h_2(
            (payload as lb.c_2).b() as fb.l_2
        )
    }

    override fun g(resource: f4.u_2?, options: d4.g_2?): f4.u_2? {
        val resources = payload as Resources
        // A null resource gives null; otherwise it is wrapped together with the held Resources.
        return if (resource == null) null else m4.e_2(resources, resource)
    }

    // Copies the stream into the file in 64 KiB chunks, using a buffer taken from the payload and
    // always returned to it in finally. Only IOException becomes false; any other exception
    // propagates after cleanup.
    override fun f(obj: Any?, file: File?, options: d4.g_2?): Boolean {
        val inputStream = obj as InputStream
        val buffer = (payload as g4.b_2).d(65536, ByteArray::class.java) as ByteArray
        var success = false
        var fileOutputStream: OutputStream? = null
        try {
            fileOutputStream = FileOutputStream(file)
            while (true) {
                val read = inputStream.read(buffer)
                if (read == -1) {
                    break
                }
                fileOutputStream.write(buffer, 0, read)
            }
            // Closing before success is set means a failure while closing still counts as failure;
            // the close in finally matters for paths that threw.
            fileOutputStream.close()
            success = true
        } catch (e: IOException) {
            // Level 3 is Log.DEBUG.
            if (Log.isLoggable("StreamEncoder", 3)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e)
            }
        } finally {
            try {
                fileOutputStream?.close()
            } catch (ignored: IOException) {
            }
            (payload as g4.b_2).c(buffer)
        }
        return success
    }

    // Needs the AtomicLong payload that kind 24 creates.
    override fun d() {
        (payload as AtomicLong).getAndAdd(1L)
    }

    override fun e(client: com.google.android.gms.common.api.a_2.e_2?, completion: t9.h_2<Void>?) {
        if (kind == 12) {
            val parcelData = payload as s8.q_2?
            val clientApi = client as u8.d_2
            val api = u8.c_2.k
            val proxy = clientApi.x() as u8.a_2
            val parcelObtain0 = Parcel.obtain()
            parcelObtain0.writeInterfaceToken(proxy.d)
            val interfaceConstant = f9.c_2.a
            // A 1 or 0 marker is written before the object, so the receiver knows whether a
            // parcelable follows.
            if (parcelData == null) {
                parcelObtain0.writeInt(0)
            } else {
                parcelObtain0.writeInt(1)
                parcelData.writeToParcel(parcelObtain0, 0)
            }
            try {
                // Flag 1 is FLAG_ONEWAY, so no reply parcel is passed, and completion is signalled
                // with null right after sending. Completion must be non-null here.
                proxy.c.transact(1, parcelObtain0, null, 1)
            } finally {
                parcelObtain0.recycle()
            }
            completion!!.b(null)
        } else {
            val service = (client as e9.h_2).x() as e9.f
            val callback = e9.a_2(completion, 1)
            val parcelObtain0 = Parcel.obtain()
            parcelObtain0.writeInterfaceToken(service.d)
            val interfaceConstant = e9.e_2.a
            // The result comes back through the callback binder built around completion, not
            // through the reply parcel.
            parcelObtain0.writeStrongBinder(callback)
            val parcelObtain1 = Parcel.obtain()
            try {
                service.c.transact(1, parcelObtain0, parcelObtain1, 0)
                // Rethrows any exception the remote side wrote into the reply; both parcels are
                // still recycled in finally.
                parcelObtain1.readException()
            } finally {
                parcelObtain0.recycle()
                parcelObtain1.recycle()
            }
        }
    }

    override fun toString(): String {
        return if (kind == 20) {
            (payload as Field).toString()
        } else {
            super.toString()
        }
    }

    // Kind 22 stores a TelecomManager, 23 stores a WeakReference to the context, and any other
    // value stores a TelephonyManager.
    constructor(context: Context, i: Int) : this(i, payload = null) {
        if (i != 22) {
            if (i != 23) {
                payload = context.getSystemService("phone") as TelephonyManager
                return
            }
            payload = WeakReference(context)
            return
        }
        payload = context.getSystemService("telecom") as TelecomManager
    }

    constructor(state: x0_2) : this(1, state)

    constructor(workDatabase: WorkDatabase) : this(8, workDatabase)

    // The argument is ignored; kind 17 carries no payload.
    constructor(ignored: Any?) : this(17, payload = null)

    // Delegates to the k_2 constructor, so the kind becomes 25.
    constructor(timeUnit: TimeUnit) : this(okhttp3.internal.connection.k_2(yg.d_2.i, timeUnit))

    // Kotlin resolves this(10) to the capacity constructor, so the result is kind 2 holding a
    // SparseArray of capacity 10, not kind 10.
    constructor() : this(10)

    constructor(capacity: Int) : this(2, SparseArray<Any>(capacity))

    constructor(group: ViewGroup) : this(6, group.overlay)

    constructor(pool: okhttp3.internal.connection.k_2) : this(25, pool)

    constructor(resources: Resources) : this(10, resources)

    // marker is unused, and the kind alone selects the payload. Kind 4 gives a c_2, 19 a Bundle,
    // 24 an AtomicLong, 25 a pool using minutes, 26 a LinkedHashSet and 11 nothing; any other
    // value, such as 7, gives an ArrayDeque.
    constructor(i: Int, marker: a1.f?) : this(i, payload = null) {
        if (i != 4) {
            if (i == 11) {
                // kind 11 carries no payload
            } else if (i == 19) {
                val bundle = Bundle()
                payload = bundle
            } else if (i != 24) {
                if (i != 25) {
                    if (i == 26) {
                        val linkedHashSet = LinkedHashSet<h0_2>()
                        payload = linkedHashSet
                    } else {
                        val arrayDeque = ArrayDeque<Any?>()
                        payload = arrayDeque
                    }
                } else {
                    val pool = okhttp3.internal.connection.k_2(yg.d_2.i, TimeUnit.MINUTES)
                    payload = pool
                }
            } else {
                val atomicLong = AtomicLong()
                payload = atomicLong
            }
        } else {
            val graphics = c_2()
            payload = graphics
        }
    }

    // A null field throws NullPointerException here, so a kind 20 holder built this way holds a
    // Field for toString.
    constructor(field: Field?) : this(20, Objects.requireNonNull(field))

    companion object {
        @JvmStatic
        fun invokeNoArg(obj: Any, method: String): Any? {
            // Only methods declared on the object's own class are found, not inherited ones;
            // accessibility is forced so non-public methods can be called.
            return obj.javaClass.getDeclaredMethod(method).apply {
                isAccessible = true
            }.invoke(obj)
        }

        // Looks up "endCall" by the argument classes; the arguments are spread into the call.
        @JvmStatic
        fun invokeWithArgs(obj: Any, vararg args: Any): Any? {
            return obj.javaClass.getDeclaredMethod(
                "endCall",
                *args.map { it::class.javaPrimitiveType ?: it.javaClass }.toTypedArray()
            )
                .apply { isAccessible = true }.invoke(obj, *args)
        }
    }

    // Each of the count items is built with itemSize; getItem, getFloat and setFloat index into
    // this array.
    constructor(count: Int, itemSize: Int) : this(5, Array(count) { i_2(itemSize) })
}

package app.state

import androidx.compose.runtime.b3_2

/**
 * One shared instance, so every read of emptyValue sees the same holder and factory.
 */
object NullValueHolder {
  /*
  Holder created with a factory that yields null
  */
  @JvmField
  val emptyValue: b3_2<Any?> = b3_2(NullSupplier)

   /*
   Factory returning null
   */
  object NullSupplier : () -> Any? {
   override fun invoke(): Any? {
        return null
      }
  }

}

package landaZo.core.android.preferences

import android.util.Base64
import java.nio.charset.Charset
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlin.text.Charsets.UTF_8

/*
 * This code encrypts and decrypts the data stored in the shared preferences.
 * AES-256-CBC is a strong encryption standard, with 256-bit key size, and Cipher Block Chaining (CBC) mode.
 * To decrypt the data, it is necessary to have access to the Secret Key and IV.
 */

internal object SharedPreferencesCrypto {

    /**
     * With AES_256 the key must be exactly 32 bytes and the IV 16 bytes, or init throws.
     */
    private const val transformation = "AES_256/CBC/PKCS7Padding"

    /**
     * A new Cipher is built per call because a Cipher holds chaining state between calls.
     */
    private fun createCipher(mode: Int): Cipher {
        return Cipher.getInstance(transformation).apply {
            init(
                mode,
                SecretKeySpec("PLACEHOLDER_AES_KEY_32_CHARS_XXX".toByteArray(UTF_8), "AES"),
                IvParameterSpec("PLACEHOLDER_IV16".toByteArray(UTF_8)),
            )
        }
    }

    @Throws(IllegalBlockSizeException::class, BadPaddingException::class)
    fun decryptData(encryptedString: String): String {
        // Malformed Base64 throws IllegalArgumentException here, before the try block.
        val encryptedBytes = Base64.decode(encryptedString, Base64.DEFAULT)
        return try {
            val cipher = createCipher(Cipher.DECRYPT_MODE)
            String(cipher.doFinal(encryptedBytes), Charset.forName(UTF_8.name()))
        } catch (e: IllegalBlockSizeException) {
            // The rethrown exception carries no message or cause.
            throw IllegalBlockSizeException()
        } catch (e: BadPaddingException) {
            throw BadPaddingException()
        }
    }

    @Throws(IllegalBlockSizeException::class, BadPaddingException::class)
    fun encryptText(textToEncrypt: String): ByteArray {
        return try {
            val cipher = createCipher(Cipher.ENCRYPT_MODE)
            cipher.doFinal(textToEncrypt.toByteArray(UTF_8))
        } catch (e: IllegalBlockSizeException) {
            throw IllegalBlockSizeException()
        } catch (e: BadPaddingException) {
            throw BadPaddingException()
        }
    }
}

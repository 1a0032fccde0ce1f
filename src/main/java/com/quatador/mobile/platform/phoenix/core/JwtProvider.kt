package com.quatador.mobile.platform.phoenix.core

import android.content.Context
import android.net.Uri
import android.os.Build
import android.util.Base64
import androidx.annotation.RequiresApi
import io.jsonwebtoken.Jwts
import java.io.IOException
import java.security.GeneralSecurityException
import java.security.interfaces.ECPublicKey
import java.util.Date
import java.util.UUID
import org.json.JSONException
import org.json.JSONObject
import preferences.PreferenceStore

object JwtProvider {

    /**
     * generate a jwk from stored public key
     * @return JSONObject
     */
    @RequiresApi(Build.VERSION_CODES.M)
    @JvmStatic
    @Throws(IOException::class, GeneralSecurityException::class, JSONException::class)
    fun generateJwkFromPublicKey(context: Context): JSONObject {
        // A missing key pair fails with IllegalArgumentException, which is outside the declared
        // exception list.
        val kp = KeyStoreUtils.getDcrKeyPair(context) ?: throw IllegalArgumentException("KeyPair data cannot be retrieved")

        val jwk = JSONObject()
        jwk.put("kty", kp.public.algorithm)
        jwk.put("use", "sig")
        val ecPublicKey = kp.public as ECPublicKey
        // The curve name comes from the field size in bits, so a 256-bit field gives "P-256".
        jwk.put("crv", "P-" + ecPublicKey.params.curve.field.fieldSize)
        // Each coordinate is its unsigned big-endian value in exactly the field's byte length
        // (toByteArray's sign byte dropped, a short value padded with leading zeros), in base64url
        // without "=" padding.
        // URL_SAFE output ends with a newline unless NO_WRAP is set, and trim() removes it so the
        // JSON value has no line break.
        val size = (ecPublicKey.params.curve.field.fieldSize + 7) / 8
        jwk.put("x", Base64.encodeToString((ByteArray(size) + ecPublicKey.w.affineX.toByteArray()).takeLast(size).toByteArray(), Base64.URL_SAFE or Base64.NO_PADDING).trim())
        jwk.put("y", Base64.encodeToString((ByteArray(size) + ecPublicKey.w.affineY.toByteArray()).takeLast(size).toByteArray(), Base64.URL_SAFE or Base64.NO_PADDING).trim())
        return jwk
    }

    /**
     * DPoP requires building JWT with information such as HTTP METHOD,URI
     * which need to be present in the JWT in the Authorization header when making a Token Request
     * @param httpMethod http method used in this request
     * @param httpUri http uri
     * @return JWT which needs to be put into the JWT Authorization header
     */
    @RequiresApi(Build.VERSION_CODES.M)
    @Throws(IOException::class, GeneralSecurityException::class, JSONException::class)
     fun createDPoPJWTAssertion(context: Context, httpMethod: String, httpUri: Uri): String {
        val clientId = PreferenceStore.getString(context, "dcr_client_id")
        // A null or empty client id fails before the key store is read.
        if (clientId.isNullOrEmpty()) {
            throw IllegalStateException("dcr client id not available")
        }

        val kp = KeyStoreUtils.getDcrKeyPair(context) ?: throw IllegalArgumentException("KeyPair data cannot be retrieved")

        // The public key goes in the header so the assertion can be verified on its own. Each call
        // gets a new random jti and the current time as iat, so no two assertions are the same.
        var jwt = Jwts.builder()
            .setHeaderParam("typ", "dpop+jwt") // typ
            .setHeaderParam("alg", "ES256") // alg
            .setHeaderParam("jwk", generateJwkFromPublicKey(context)) //jwk
            .setId(UUID.randomUUID().toString()) // jti
            .claim("htm", httpMethod) // htm
            .claim("htu", httpUri.toString()) // htu
            .setSubject(clientId) // sub
            .setIssuedAt(Date()) // iat
            .signWith(kp.private)
            .compact()

        return jwt
    }
}

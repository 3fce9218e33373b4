// Stands in for the device's Android Keystore on the JVM: RSA key pairs kept in memory by alias, and its RSA cipher.
package keystore

import android.security.keystore.KeyGenParameterSpec
import java.io.InputStream
import java.io.OutputStream
import java.security.AlgorithmParameters
import java.security.Key
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.KeyPairGeneratorSpi
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Collections
import javax.crypto.Cipher
import javax.crypto.CipherSpi

object AndroidKeyStore {
  @JvmField
  val keys = HashMap<String, KeyPair>()

  private class Named(name: String, vararg services: Pair<String, Class<*>>) : Provider(name, 1.0, name) {
    init {
      for ((type, spi) in services) put(type, spi.name)
    }
  }

  /** Registers the "AndroidKeyStore" and "AndroidKeyStoreBCWorkaround" providers once. */
  @JvmStatic
  fun install() {
    if (Security.getProvider("AndroidKeyStore") != null) return
    Security.addProvider(Named("AndroidKeyStore", "KeyStore.AndroidKeyStore" to Store::class.java, "KeyPairGenerator.RSA" to Generator::class.java))
    Security.addProvider(Named("AndroidKeyStoreBCWorkaround", "Cipher.RSA/ECB/PKCS1Padding" to Rsa::class.java))
  }

  class Store : KeyStoreSpi() {
    override fun engineGetKey(alias: String, password: CharArray?) = keys[alias]?.private
    /**
     * Null here, while the Android Keystore returns the self-signed certificate chain it makes for
     * each generated key pair.
     */
    override fun engineGetCertificateChain(alias: String?) = null
    override fun engineGetCertificate(alias: String?) = null
    override fun engineGetCreationDate(alias: String?) = null
    /**
     * Entries set here are dropped, unlike the Android Keystore, which stores imported keys and
     * certificates.
     */
    override fun engineSetKeyEntry(alias: String?, key: Key?, password: CharArray?, chain: Array<out Certificate>?) {}
    override fun engineSetKeyEntry(alias: String?, key: ByteArray?, chain: Array<out Certificate>?) {}
    override fun engineSetCertificateEntry(alias: String?, cert: Certificate?) {}
    override fun engineDeleteEntry(alias: String) {
      keys.remove(alias)
    }
    override fun engineAliases() = Collections.enumeration(keys.keys)
    override fun engineContainsAlias(alias: String?) = keys.containsKey(alias)
    override fun engineSize() = keys.size
    override fun engineIsKeyEntry(alias: String?) = keys.containsKey(alias)
    override fun engineIsCertificateEntry(alias: String?) = false
    override fun engineGetCertificateAlias(cert: Certificate?) = null
    override fun engineStore(stream: OutputStream?, password: CharArray?) {}
    override fun engineLoad(stream: InputStream?, password: CharArray?) {}
  }

  class Generator : KeyPairGeneratorSpi() {
    private var alias = ""
    override fun initialize(keysize: Int, random: SecureRandom?) {}
    override fun initialize(params: AlgorithmParameterSpec, random: SecureRandom?) {
      alias = (params as KeyGenParameterSpec).keystoreAlias
    }
    /**
     * The spec's key size and other settings are ignored; the pair comes from SunRsaSign at its
     * default size and is stored under the alias, replacing any earlier pair.
     */
    override fun generateKeyPair(): KeyPair = KeyPairGenerator.getInstance("RSA", "SunRsaSign").genKeyPair().also { keys[alias] = it }
  }

  class Rsa : CipherSpi() {
    private val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding", "SunJCE")
    override fun engineSetMode(mode: String?) {}
    override fun engineSetPadding(padding: String?) {}
    override fun engineGetBlockSize() = 0
    override fun engineGetOutputSize(inputLen: Int) = cipher.getOutputSize(inputLen)
    override fun engineGetIV() = null
    override fun engineGetParameters() = null
    override fun engineInit(opmode: Int, key: Key, random: SecureRandom?) = cipher.init(opmode, key)
    override fun engineInit(opmode: Int, key: Key, params: AlgorithmParameterSpec?, random: SecureRandom?) = cipher.init(opmode, key)
    override fun engineInit(opmode: Int, key: Key, params: AlgorithmParameters?, random: SecureRandom?) = cipher.init(opmode, key)
    override fun engineUpdate(input: ByteArray, offset: Int, len: Int) = cipher.update(input, offset, len)
    override fun engineUpdate(input: ByteArray, offset: Int, len: Int, output: ByteArray, outOffset: Int) = cipher.update(input, offset, len, output, outOffset)
    override fun engineDoFinal(input: ByteArray?, offset: Int, len: Int) = cipher.doFinal(input, offset, len)
    override fun engineDoFinal(input: ByteArray?, offset: Int, len: Int, output: ByteArray, outOffset: Int) = cipher.doFinal(input, offset, len, output, outOffset)
    override fun engineUnwrap(wrappedKey: ByteArray, algorithm: String, type: Int): Key = cipher.unwrap(wrappedKey, algorithm, type)
  }
}

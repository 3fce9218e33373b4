package inject

interface InstanceProvider {
  fun get(): Any?
}

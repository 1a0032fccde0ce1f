package landaZo.core.utils.rx

// Holds a possibly null value, since RxJava streams do not allow null items
class Wrapper<out T: Any>(val value: T?)

package landaZo.sdk;

public final class R {}

// Stand-in for the shrunk Kotlin null checks (kotlin.jvm.internal.Intrinsics) that the app's code
// calls; each member hands on to Intrinsics of org.jetbrains.kotlin:kotlin-stdlib.
package a.c.b;

import kotlin.jvm.internal.Intrinsics;

public final class d {
    public static void a(Object value, String expression) {
        Intrinsics.checkExpressionValueIsNotNull(value, expression);
    }

    public static void b(Object value, String parameter) {
        Intrinsics.checkParameterIsNotNull(value, parameter);
    }

    public static void b(String property) {
        Intrinsics.throwUninitializedPropertyAccessException(property);
    }

    public static void a() {
        Intrinsics.throwNpe();
    }
}

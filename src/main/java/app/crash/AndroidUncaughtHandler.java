/*
 * Coroutine exception handler that, on Android API levels 26 and 27, hands the exception to the
 * platform's uncaught exception pre-handler, which it finds by reflection on Thread. The lookup
 * result is cached in a volatile field that starts out holding the instance itself as a marker
 * meaning the lookup has not run yet. On other API levels, or when no pre-handler is found, this
 * method passes the exception nowhere.
 */
package app.crash;

import android.os.Build;

import coroutines.ExceptionHandler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

public final class AndroidUncaughtHandler extends AbstractCoroutineContextElement implements ExceptionHandler {

    // Holds itself until the lookup has run, then the found method or null.
    private volatile Object preHandler = this;


    public AndroidUncaughtHandler(){
        super(ExceptionHandler.KEY);
    }


    private final  Method getPreHandler() {
        Object defined = this.preHandler;
        if (defined != this) {
            return (Method)defined;
        } else {
            Method found;
            try {
                Method method = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler");
                // Only a public static method is accepted, since it is invoked with a null
                // receiver; anything else, or any error during the lookup, yields null.
                found = !Modifier.isPublic(method.getModifiers()) ? null :
                        (Modifier.isStatic(method.getModifiers()) ? method : null);
            } catch (Throwable ignored) {
                found = null;
            }
            // Caching null as well means a failed lookup is not retried.
            this.preHandler = found;
            return found;


        }
    }

    @Override
    public void handleException(CoroutineContext context, Throwable exception) throws  IllegalAccessException, InvocationTargetException {

        // Nothing happens outside API levels 26 to 27 inclusive.
        if (26 <= Build.VERSION.SDK_INT && Build.VERSION.SDK_INT < 28) {
            Method getPreHandler = this.getPreHandler();
            Object handler = getPreHandler != null ? getPreHandler.invoke((Object)null) : null;
            // A value of any other type is treated as no handler.
            if (!(handler instanceof Thread.UncaughtExceptionHandler)) {
                handler = null;
            }

            Thread.UncaughtExceptionHandler preHandler = (Thread.UncaughtExceptionHandler)handler;
            if (preHandler != null) {
                preHandler.uncaughtException(Thread.currentThread(), exception);
            }


        }
    }
}

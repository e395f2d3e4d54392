/*
 * Routes each Handler message to the owning o instance by its what code: 101, 102 and 103 each
 * call a different method on it, and other codes are ignored.
 */
package com.huawei.hms.update.e;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class p extends Handler
{
    final o a ;

    p( o owner )
    {
        a = owner ;
    }

    @Override
    public void handleMessage( Message message )
    {
        // The cast runs before the switch, so obj must be a Bundle or null even for codes that are
        // ignored.
        Bundle obj = ( Bundle )message.obj ;
        switch ( message.what )
        {
            case 101 :
                a.o( obj ) ;
                break ;
            case 102 :
                o.o( a , obj ) ;
                break ;
            case 103 :
                o.a( a , obj ) ;
                break ;
        }
    }
}

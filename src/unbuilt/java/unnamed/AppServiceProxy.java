/*
 * Client side of a Binder interface: each AppService call is packed into a Parcel and sent to the
 * remote object given to AidlProxyBase. Every method starts with obtainData, writes its arguments
 * in declaration order and sends the parcel under a fixed transaction code. Methods returning
 * nothing use transactNoReply, while the getters use transactAndReply, read their result from the
 * reply and recycle it. The remote side reads by position, so argument order, argument types and
 * codes must stay matched with its stub; swapping two writes or a code garbles the arguments or
 * reaches the wrong handler.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

public final class AppServiceProxy extends AidlProxyBase implements AppService{
    @Override
    public final void connectSession(WrappedObject wrapped,String text,Bundle firstBundle,Bundle secondBundle,OptionsParcel options,ConnectListener listener){
        // Writes wrapped, text, both bundles, options and listener in that order; no reply parcel
        // is read.
        Parcel data=obtainData();
        ParcelUtils.writeInterface(data,wrapped);//Object
        data.writeString(text);//String
        ParcelUtils.writeParcelable(data,firstBundle);//Object
        ParcelUtils.writeParcelable(data,secondBundle);//Object
        ParcelUtils.writeParcelable(data,options);//Object
        ParcelUtils.writeInterface(data,listener);//Object
        transactNoReply(data,1);
    }

    @Override
    public final void disconnectSession(String text){
        Parcel data=obtainData();
        data.writeString(text);//String
        transactNoReply(data,19);
    }

    @Override
    public final SessionInfo getSession(){
        // Sends an empty request; the SessionInfo is rebuilt with SessionInfo.CREATOR before the
        // reply is recycled, because a recycled parcel goes back to the pool and must not be read
        // afterwards.
        Parcel data=obtainData();
        Parcel reply=transactAndReply(data,2);
        SessionInfo result=(SessionInfo)ParcelUtils.readParcelable(reply,SessionInfo.CREATOR);
        reply.recycle();
        return result;
    }

    @Override
    public final SessionCallback getCallback(){
        Parcel data=obtainData();
        Parcel reply=transactAndReply(data,5);
        // The reply carries a binder, which SessionCallbackStub.asInterface turns into a
        // SessionCallback the caller can invoke.
        SessionCallback result=SessionCallbackStub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    @Override
    public final SessionInfo getInfo(){
        Parcel data=obtainData();
        // Reads the reply exactly like getSession; only the transaction code differs.
        Parcel reply=transactAndReply(data,3);
        SessionInfo result=(SessionInfo)ParcelUtils.readParcelable(reply,SessionInfo.CREATOR);
        reply.recycle();
        return result;
    }

    @Override
    public final boolean isSessionActive(WrappedObject wrapped){
        boolean result;
        Parcel data=obtainData();
        ParcelUtils.writeInterface(data,wrapped);//Object
        Parcel reply=transactAndReply(data,17);
        // Booleans travel as an int: any nonzero value reads as true and 0 as false.
        result=reply.readInt()!=0;
        reply.recycle();
        return result;
    }

    @Override
    public final boolean isPlaying(WrappedObject wrapped){
        boolean result;
        Parcel data=obtainData();
        ParcelUtils.writeInterface(data,wrapped);//Object
        Parcel reply=transactAndReply(data,24);
        result=reply.readInt()!=0;
        reply.recycle();
        return result;
    }

    @Override
    public final boolean hasPermission(WrappedObject wrapped){
        boolean result;
        Parcel data=obtainData();
        ParcelUtils.writeInterface(data,wrapped);//Object
        Parcel reply=transactAndReply(data,15);
        result=reply.readInt()!=0;
        reply.recycle();
        return result;
    }

    @Override
    public final void onPlaybackChange(String first,String second,RequestParcel request,WrappedObject wrapped,PlaybackListener listener,ClientHandler handler){
        Parcel data=obtainData();
        data.writeString(first);//String
        data.writeString(second);//String
        ParcelUtils.writeParcelable(data,request);//Object
        ParcelUtils.writeInterface(data,wrapped);//Object
        ParcelUtils.writeInterface(data,listener);//Object
        ParcelUtils.writeInterface(data,handler);//Object
        transactNoReply(data,20);
    }

    @Override
    public final void onSessionStart(String first,String second,RequestParcel request,WrappedObject wrapped,SessionStartListener listener,ClientHandler handler){
        Parcel data=obtainData();
        data.writeString(first);//String
        data.writeString(second);//String
        ParcelUtils.writeParcelable(data,request);//Object
        ParcelUtils.writeInterface(data,wrapped);//Object
        ParcelUtils.writeInterface(data,listener);//Object
        ParcelUtils.writeInterface(data,handler);//Object
        transactNoReply(data,23);
    }

    @Override
    public final void onStateChange(String first,String second,RequestParcel request,WrappedObject wrapped,StateListener listener,ClientHandler handler,OptionsParcel options){
        Parcel data=obtainData();
        data.writeString(first);//String
        data.writeString(second);//String
        ParcelUtils.writeParcelable(data,request);//Object
        ParcelUtils.writeInterface(data,wrapped);//Object
        ParcelUtils.writeInterface(data,listener);//Object
        ParcelUtils.writeInterface(data,handler);//Object
        ParcelUtils.writeParcelable(data,options);//Object
        transactNoReply(data,13);
    }

    @Override
    public final void onTrackUpdate(String first,String second,RequestParcel request,WrappedObject wrapped,StateListener listener,ClientHandler handler,OptionsParcel options){
        Parcel data=obtainData();
        data.writeString(first);//String
        data.writeString(second);//String
        ParcelUtils.writeParcelable(data,request);//Object
        ParcelUtils.writeInterface(data,wrapped);//Object
        ParcelUtils.writeInterface(data,listener);//Object
        ParcelUtils.writeInterface(data,handler);//Object
        ParcelUtils.writeParcelable(data,options);//Object
        transactNoReply(data,21);
    }

    @Override
    public final void onCommand(String first,String second,RequestParcel request,WrappedObject wrapped,CommandListener listener,ClientHandler handler){
        Parcel data=obtainData();
        data.writeString(first);//String
        data.writeString(second);//String
        ParcelUtils.writeParcelable(data,request);//Object
        ParcelUtils.writeInterface(data,wrapped);//Object
        ParcelUtils.writeInterface(data,listener);//Object
        ParcelUtils.writeInterface(data,handler);//Object
        transactNoReply(data,14);
    }

    @Override
    public final void onMediaEvent(String first,String second,RequestParcel request,MediaEventSource source,MediaEventListener listener,ClientHandler handler){
        Parcel data=obtainData();
        data.writeString(first);//String
        data.writeString(second);//String
        ParcelUtils.writeParcelable(data,request);//Object
        ParcelUtils.writeInterface(data,source);//Object
        ParcelUtils.writeInterface(data,listener);//Object
        ParcelUtils.writeInterface(data,handler);//Object
        transactNoReply(data,18);
    }

    @Override
    public final void onExtrasChange(String first,String second,RequestParcel request,WrappedObject wrapped,ExtrasListener listener,ClientHandler handler,ExtrasParcel extras){
        Parcel data=obtainData();
        data.writeString(first);//String
        data.writeString(second);//String
        ParcelUtils.writeParcelable(data,request);//Object
        ParcelUtils.writeInterface(data,wrapped);//Object
        ParcelUtils.writeInterface(data,listener);//Object
        ParcelUtils.writeInterface(data,handler);//Object
        ParcelUtils.writeParcelable(data,extras);//Object
        transactNoReply(data,22);
    }

    @Override
    public final void onQueueChange(String first,String second,RequestParcel request,WrappedObject wrapped,PlaybackListener listener,ClientHandler handler){
        Parcel data=obtainData();
        data.writeString(first);//String
        data.writeString(second);//String
        ParcelUtils.writeParcelable(data,request);//Object
        ParcelUtils.writeInterface(data,wrapped);//Object
        ParcelUtils.writeInterface(data,listener);//Object
        ParcelUtils.writeInterface(data,handler);//Object
        transactNoReply(data,16);
    }

    public AppServiceProxy(IBinder binder,String descriptor,int code){
        super(binder,descriptor,code);
    }
}

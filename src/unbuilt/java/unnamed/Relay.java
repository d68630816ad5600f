/*
 * Adapts a single target object to many callback interfaces. Each constructor sets kind and
 * target, and each interface method casts target to the type it needs, so only the methods that
 * fit the constructor used can run without a ClassCastException. accept and apply switch on kind
 * to choose their action, while the other methods use target alone. The fixed-kind constructors
 * pair an object with its use: 11 for a StateHolder, 18 for a new SettableFutureWrapper, 24 for a
 * TaskHandler and 25 for a CodedOutput.
 */
package unnamed;

import android.app.UiModeManager;
import android.util.Base64;
import android.util.JsonWriter;
import android.view.View;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public final class Relay implements FailureListener, ValueConsumer, Lockable, CompletionListener, FutureProvider, TaskListener, StreamWriter, JsonBodyWriter, StreamReader, ValueSupplier, Storer, ConfigProvider {
   public final int kind;
   public final Object target;

   public Relay() {
      this.kind = 18;
      this.target = new SettableFutureWrapper();
   }

   public Relay(Config config, TaskHandler handler) {
      this.kind = 24;
      this.target = handler;
   }

   public Relay(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   public Relay(StateHolder state) {
      this.kind = 11;
      Objects.requireNonNull(state);
      this.target = state;
   }

   public Relay(CodedOutput output) {
      this.kind = 25;
      Charset charset = EncodingDefaults.CHARSET;
      this.target = output;
      // The output records this relay as its owner; writeMessageField later writes through the
      // same output as target.
      output.owner = this;
   }

   private void logError(Throwable t) {
   }

   private void logFailure(Throwable t) {
   }

   private void logWarning(Throwable t) {
   }

   private void reportError(Throwable t) {
   }

   private void reportFailure(Throwable t) {
   }

   @Override
   public void onFailure(Throwable throwable) {
      int currentKind = kind;
   }

   /**
    * Copies the payload and consumes the result while holding the holder's monitor, so a thread
    * locking the same holder sees both steps or neither.
    */
   @Override
   public void onCompleted(CompletionResult result) {
      StateHolder state = (StateHolder) target;
      synchronized (state) {
         state.payload = result.payload;
         result.consume();
      }
   }

   /**
    * The empty synchronized block returns only once no other thread holds the holder's monitor,
    * for example once an onCompleted in progress has finished.
    */
   @Override
   public void lock() {
      synchronized ((StateHolder) target) {
      }
   }

   /**
    * Works only in session state 1 or 3. A request that arrives while one is pending gets the
    * existing future, so duplicate requests share one result. Otherwise it moves the session to
    * state 3, marks it pending, records the key, releases the handler, and registers a
    * StateRunnable to run on the default scheduler when the future completes. Any other state gets
    * an immediately failed future.
    */
   @Override
   public ResultFuture requestFuture(Request base) {
      Session session = (Session) ((SessionHolder) target).session;
      String key = base.key;
      CompletedFuture failed;
      synchronized (session.lock) {
         int state = session.state;
         if (state == 1 || state == 3) {
            if (session.pending) {
               return session.future;
            }
            session.state = 3;
            session.pending = true;
            session.requestId = key;
            session.handler.release();
            SessionFuture future = session.future;
            StateRunnable runnable = new StateRunnable(session, 0);
            TaskExecutor executor = SchedulerHolder.DEFAULT_SCHEDULER;
            future.delegate.addListener(runnable, executor);
            return future;
         }
         failed = FutureFactory.immediate(new Failure(2));
      }
      return failed;
   }

   /**
    * Passes a task's outcome on to the completer. Cancellation is checked first, then success,
    * then a stored exception; a task that fits none of these ends in CoroutineErrors.fail().
    */
   @Override
   public void onTask(TaskResult task) {
      FutureCompleter completer = (CompletableResult) target;
      if (task.cancelled) {
         completer.cancel(false);
         return;
      }
      if (task.isSuccessful()) {
         completer.set(task.getResult());
         return;
      }
      Exception exception = task.getException();
      if (exception != null) {
         completer.setException(exception);
         return;
      }
      CoroutineErrors.fail();
   }

   @Override
   public void writeTo(Object o, FileOutputStream fileOutputStream) {
      ((ProtoMessage) o).writeTo(fileOutputStream);
   }

   /**
    * Writes a "params" object with the body encoded in Base64. A 9999-byte body goes inline, while
    * a 10000-byte body is sent only as a digest.
    */
   @Override
   public void writeJson(JsonWriter out) throws IOException {
      Object marker = UploadConstants.marker;
      out.name("params").beginObject();
      byte[] body = (byte[]) target;
      int length = body.length;
      String encoded = Base64.encodeToString(body, 0);
      // small bodies are sent inline, larger ones only as a digest
      if (length < 10000) {
         out.name("body").value(encoded);
      } else {
         // The digest is taken over the Base64 text, not the raw bytes, and the field is left out
         // when hash returns null.
         String digest = AdSizeDefaults.hash(encoded, "MD5");
         if (digest != null) {
            out.name("bodydigest").value(digest);
         }
      }
      // bodylength is always the raw byte count, written in both cases.
      out.name("bodylength").value(length);
      out.endObject();
   }

   /**
    * Parses a message from the stream using the parser's default instance. checkLastTagWas(0)
    * requires the stream to end at a clean tag boundary, and a message that fails the
    * isInitialized check is rejected. Both kinds of failure surface as a ProtoReadException.
    */
   @Override
   public Object readFrom(FileInputStream fileInputStream) {
      try {
         MessageParser parser = ((LiteMessage) (ProtoMessage) target).getParser();
         ExtensionTable emptyExtensions = ExtensionTable.empty;
         int tag = ProtoConstants.TAG;
         ExtensionTable extensions = ExtensionTable.shared;
         DefaultParser defaultParser = (DefaultParser) parser;
         StreamDecoder decoder = new StreamDecoder(fileInputStream);
         LiteMessage message = LiteMessage.parsePartialFrom(defaultParser.defaultInstance, decoder, extensions);
         decoder.checkLastTagWas(0);
         if (!LiteMessage.isInitialized(message, true)) {
            Throwable e = new UninitializedException();
            throw new InvalidProtoException(e.getMessage());
         }
         return message;
      } catch (InvalidProtoException e) {
         throw new ProtoReadException("Cannot read proto.", e);
      }
   }

   @Override
   public Object getValue() {
      return (ProtoMessage) target;
   }

   /**
    * Gets a new builder from the holder's wrapper, clears it and sets the target item. It then
    * resets the holder before storing the built message, so the message is set after the reset.
    */
   @Override
   public void store(ProtoHolder holder) {
      MessageBuilder builder = (ItemBuilder) ((Wrapper) holder.wrapper).getBuilder().newBuilder();
      Item item = (Item) target;
      builder.clear();
      ((MutableMessage) builder.target).setItem(item);
      holder.reset();
      ((Wrapper) holder.wrapper).setMessage((MutableMessage) builder.build());
   }

   /**
    * The mode is UiModes.TV only when a UiModeManager exists and the current mode type is 4; in
    * every other case it is 2. noOutputDevice is true only when the mode is 1, so the non-TV
    * branch always reports false. A JSONException is logged, and the status object is returned
    * anyway.
    */
   public JSONObject getOutputDeviceStatus(View view) {
      JSONObject status = JsonObjects.create(0, 0, 0, 0);
      UiModeManager uiModeManager = ContextDirs.uiModeManager;
      int currentModeType;
      int mode;
      if (uiModeManager != null && (currentModeType = uiModeManager.getCurrentModeType()) != 1 && currentModeType == 4) {
         mode = UiModes.TV;
      } else {
         mode = 2;
      }

      int index = mode - 1;
      if (mode == 0) {
         throw null;
      }
      try {
         status.put("noOutputDevice", index == 0);
         return status;
      } catch (JSONException e) {
         DebugFlags.log("Error with setting output device status", e);
         return status;
      }
   }

   /**
    * Writes the field tag with type 2, then the message's serialized size, then the message itself
    * through the schema, which writes back through this relay. The size prefix lets a reader find
    * where the field ends.
    */
   public void writeMessageField(int number, Object obj, ProtoSchema schema) throws IOException {
      CodedOutput output = (CodedOutput) target;
      SerializableMessage message = (SerializableMessage) obj;
      output.writeTag(number, 2);
      output.writeUInt32NoTag(message.getSerializedSize(schema));
      schema.writeTo(message, this);
   }

   /**
    * kind picks both the interface to cast the value to and the target type it receives; any kind
    * without its own case treats target as a TaskHandler. Case 22 closes the given resource.
    */
   @Override
   public void accept(Object value) {
      switch (kind) {
         case 2:
            ((ContextObserver) value).attach((ComponentContext) target);
            return;
         case 3:
            ((Dispatcher) value).dispatch((Event) target);
            return;
         case 4:
            ((Emitter) value).emit((Payload) target);
            return;
         case 22: {
            Resource resource = (Resource) value;
            int level = Flags.DEFAULT_LEVEL;
            boolean enabled = ((Options) target).enabled;
            resource.close();
            return;
         }
         default:
            ((Processor) value).process((TaskHandler) target);
            return;
      }
   }

   /**
    * Resolves the key with a null second argument, passing the resolver's result through
    * unchanged.
    */
   @Override
   public Object lookup(String key) {
      return ((Resolver) target).resolve(key, null);
   }

   /**
    * Case 0 lists entries using the value as the query string and delivers them with mode 2 when
    * the settings allow source.kind, else 1. Case 1 refreshes the toggle's action whatever the
    * Boolean is. Case 6 marks the request applied before starting the loader. Case 7 attaches the
    * component only while the flag is set. Every other kind resets the target.
    */
   @Override
   public void apply(Object value) {
      switch (kind) {
         case 0: {
            ListSource source = (ListSource) target;
            Lister lister = source.lister;
            ComponentContext component = source.component;
            ListRegistry registry = source.registry;
            ArrayList list = lister.list(component, registry, false, "", (String) value, registry.name, null, null);
            int mode = Globals.INSTANCE.settings.isAllowed(source.kind) ? 2 : 1;
            source.consumer.deliver(mode, list);
            return;
         }
         case 1: {
            Boolean flag = (Boolean) value;
            ((Toggle) target).action.refresh();
            return;
         }
         case 6:
            ((LoadRequest) value).applied = true;
            ((Host) target).loader.start();
            return;
         case 7: {
            ComponentContext component = (ComponentContext) value;
            FlagKey flagKey = FlagKeys.componentFlag;
            if ((Boolean) SettingsRegistry.INSTANCE.store.get(flagKey)) {
               ((Tracker) target).sink.attach(component);
            }
            return;
         }
         default:
            ((Resettable) target).reset();
            return;
      }
   }

   @Override
   public ConfigValue provide() {
      return ((ConfigSource) target).getConfig();
   }

   @Override
   public Object getScope() {
      int scopeId = Constants.SCOPE_ID;
      return (ScopeProvider) target;
   }
}

/*
 * Holds eleven optional fields, one of them a nested TraceRecord, and converts them to and from
 * the protobuf wire format through the micro runtime. Setters store a value and raise its
 * has-flag, and writeTo and getSerializedSize emit only flagged fields, in ascending field-number
 * order. mergeFrom reads tags until end of input, routes each through the setters, and parses the
 * nested message into a fresh TraceRecord. getSerializedSize caches its total for getCachedSize.
 */
package app.proto;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

public final class Record
  extends MessageMicro
{
  private boolean hasEnabled;
  private boolean enabled = false;
  private boolean hasCount;
  private int count = 0;
  private boolean hasTimestamp;
  private long timestamp = 0L;
  private boolean hasLevel;
  private int level = 0;
  private boolean hasLimit;
  private int limit = 0;
  private boolean hasActive;
  private boolean active = false;
  private boolean hasOffset;
  private int offset = 0;
  private boolean hasPriority;
  private int priority = 0;
  private boolean hasLabel;
  private String label = "";
  private boolean hasDetail;
  /**
   * Null until setDetail or mergeFrom supplies one, so getDetail returns null while hasDetail is
   * false.
   */
  private TraceRecord detail = null;
  private boolean hasTag;
  private String tag = "";
  /**
   * Minus one until getSerializedSize runs; setters leave it unchanged, so getCachedSize reports
   * the size from the last getSerializedSize call.
   */
  private int cachedSize = -1;

  public TraceRecord getDetail()
  {
    return this.detail;
  }

  /**
   * Rejects null before touching the flag, and this is the only place detail or hasDetail is
   * assigned, so hasDetail being true implies a non-null detail.
   */
  public Record setDetail(TraceRecord detail)
  {
    if (detail == null)
      throw new NullPointerException();
    this.hasDetail = true;
    this.detail = detail;
    return this;
  }

  public boolean hasDetail()
  {
    return this.hasDetail;
  }

  public String getTag()
  {
    return this.tag;
  }

  public Record setTag(String value)
  {
    this.hasTag = true;
    this.tag = value;
    return this;
  }

  public boolean hasTag()
  {
    return this.hasTag;
  }

  public boolean isEnabled()
  {
    return this.enabled;
  }

  public Record setEnabled(boolean value)
  {
    this.hasEnabled = true;
    this.enabled = value;
    return this;
  }

  public boolean hasEnabled()
  {
    return this.hasEnabled;
  }

  public boolean isActive()
  {
    return this.active;
  }

  public Record setActive(boolean value)
  {
    this.hasActive = true;
    this.active = value;
    return this;
  }

  public boolean hasActive()
  {
    return this.hasActive;
  }

  public int getLimit()
  {
    return this.limit;
  }

  public Record setLimit(int value)
  {
    this.hasLimit = true;
    this.limit = value;
    return this;
  }

  public boolean hasLimit()
  {
    return this.hasLimit;
  }

  public int getPriority()
  {
    return this.priority;
  }

  public Record setPriority(int value)
  {
    this.hasPriority = true;
    this.priority = value;
    return this;
  }

  public boolean hasPriority()
  {
    return this.hasPriority;
  }

  public int getOffset()
  {
    return this.offset;
  }

  public Record setOffset(int value)
  {
    this.hasOffset = true;
    this.offset = value;
    return this;
  }

  public boolean hasOffset()
  {
    return this.hasOffset;
  }

  public String getLabel()
  {
    return this.label;
  }

  public Record setLabel(String value)
  {
    this.hasLabel = true;
    this.label = value;
    return this;
  }

  public boolean hasLabel()
  {
    return this.hasLabel;
  }

  public int getCount()
  {
    return this.count;
  }

  public Record setCount(int value)
  {
    this.hasCount = true;
    this.count = value;
    return this;
  }

  public boolean hasCount()
  {
    return this.hasCount;
  }

  public int getLevel()
  {
    return this.level;
  }

  public Record setLevel(int value)
  {
    this.hasLevel = true;
    this.level = value;
    return this;
  }

  public boolean hasLevel()
  {
    return this.hasLevel;
  }

  public long getTimestamp()
  {
    return this.timestamp;
  }

  public Record setTimestamp(long value)
  {
    this.hasTimestamp = true;
    this.timestamp = value;
    return this;
  }

  public boolean hasTimestamp()
  {
    return this.hasTimestamp;
  }

  /**
   * Scalar and string fields found in the input overwrite current values and raise their flags;
   * fields not in the input keep what this instance already held.
   */
  public Record mergeFrom(CodedInputStreamMicro input)
    throws IOException
  {
    while (true)
    {
      // Tags are field number << 3 | wire type: 24 is field 3 as a varint int64, and 90 is field
      // 11 length-delimited. No case handles field 6, so a tag of 48 takes the unknown-field path.
      int i = input.readTag();
      switch (i)
      {
      default: 
        // an unknown field that cannot be skipped ends the message
        if (parseUnknownField(input, i)) 
          continue;
      case 0: 
        return this;
      case 8:
        setEnabled(input.readBool());
        break;
      case 16:
        setCount(input.readInt32());
        break;
      case 24:
        setTimestamp(input.readInt64());
        break;
      case 32:
        setLevel(input.readInt32());
        break;
      case 40:
        setLimit(input.readInt32());
        break;
      case 56:
        setActive(input.readBool());
        break;
      case 64:
        setOffset(input.readInt32());
        break;
      case 72:
        setPriority(input.readInt32());
        break;
      case 82:
        setLabel(input.readString());
        break;
      case 90:
        // A new TraceRecord is built for each occurrence, so a second field 11 replaces the
        // earlier detail instead of merging into it. readMessage reads the length prefix and
        // parses only that many bytes into the child.
        TraceRecord traceRecord = new TraceRecord();
        input.readMessage(traceRecord);
        setDetail(traceRecord);
        break;
      case 98:
        setTag(input.readString());
      }
    }
  }

  public void writeTo(CodedOutputStreamMicro output)
    throws IOException
  {
    if (hasEnabled())
      output.writeBool(1, isEnabled());
    if (hasCount())
      output.writeInt32(2, getCount());
    if (hasTimestamp())
      output.writeInt64(3, getTimestamp());
    if (hasLevel())
      output.writeInt32(4, getLevel());
    if (hasLimit())
      output.writeInt32(5, getLimit());
    if (hasActive())
      output.writeBool(7, isActive());
    if (hasOffset())
      output.writeInt32(8, getOffset());
    if (hasPriority())
      output.writeInt32(9, getPriority());
    if (hasLabel())
      output.writeString(10, getLabel());
    // The nested record is written length-delimited: tag 90, a length varint, then the
    // TraceRecord's own encoded bytes.
    if (hasDetail())
      output.writeMessage(11, getDetail());
    if (hasTag())
      output.writeString(12, getTag());
  }

  public int getCachedSize()
  {
    if (this.cachedSize < 0)
      getSerializedSize();
    return this.cachedSize;
  }

  /**
   * Example: enabled true at field 1 adds 2 bytes, timestamp 300 at field 3 adds 1 tag byte plus 2
   * varint bytes = 3, and computeMessageSize for field 11 counts the tag, the length prefix and
   * the nested body.
   */
  public int getSerializedSize()
  {
    int i = 0;
    if (hasEnabled())
      i += CodedOutputStreamMicro.computeBoolSize(1, isEnabled());
    if (hasCount())
      i += CodedOutputStreamMicro.computeInt32Size(2, getCount());
    if (hasTimestamp())
      i += CodedOutputStreamMicro.computeInt64Size(3, getTimestamp());
    if (hasLevel())
      i += CodedOutputStreamMicro.computeInt32Size(4, getLevel());
    if (hasLimit())
      i += CodedOutputStreamMicro.computeInt32Size(5, getLimit());
    if (hasActive())
      i += CodedOutputStreamMicro.computeBoolSize(7, isActive());
    if (hasOffset())
      i += CodedOutputStreamMicro.computeInt32Size(8, getOffset());
    if (hasPriority())
      i += CodedOutputStreamMicro.computeInt32Size(9, getPriority());
    if (hasLabel())
      i += CodedOutputStreamMicro.computeStringSize(10, getLabel());
    if (hasDetail())
      i += CodedOutputStreamMicro.computeMessageSize(11, getDetail());
    if (hasTag())
      i += CodedOutputStreamMicro.computeStringSize(12, getTag());
    this.cachedSize = i;
    return i;
  }
}

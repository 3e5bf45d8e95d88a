/*
 * Holds eight optional scalar fields and converts them to and from the protobuf wire format
 * through the micro runtime. Each field pairs a value with a has-flag that its setter raises.
 * writeTo and getSerializedSize both check these flags, so a field set to its default value is
 * still written while an untouched one is not. mergeFrom reads tags until end of input and routes
 * each through the same setters, so parsed fields become present. getSerializedSize stores its
 * total in cachedSize, which getCachedSize reuses.
 */
package app.proto;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

public final class Config
  extends MessageMicro
{
  private boolean hasCode;
  private int code = 0;
  private boolean hasName;
  private String name = "";
  private boolean hasSize;
  private int size = 0;
  private boolean hasMode;
  private int mode = 0;
  private boolean hasRank;
  private int rank = 0;
  private boolean hasVisible;
  private boolean visible = false;
  private boolean hasTotal;
  private int total = 0;
  private boolean hasMaxLength;
  private int maxLength = 0;
  /**
   * Minus one means no size has been computed yet; no setter resets it, so after a change
   * getCachedSize returns the size from the last getSerializedSize call.
   */
  private int cachedSize = -1;

  public int getCode()
  {
    return this.code;
  }

  public Config setCode(int value)
  {
    this.hasCode = true;
    this.code = value;
    return this;
  }

  public boolean hasCode()
  {
    return this.hasCode;
  }

  public int getMaxLength()
  {
    return this.maxLength;
  }

  public Config setMaxLength(int value)
  {
    this.hasMaxLength = true;
    this.maxLength = value;
    return this;
  }

  public boolean hasMaxLength()
  {
    return this.hasMaxLength;
  }

  public boolean isVisible()
  {
    return this.visible;
  }

  public Config setVisible(boolean value)
  {
    this.hasVisible = true;
    this.visible = value;
    return this;
  }

  public boolean hasVisible()
  {
    return this.hasVisible;
  }

  public int getRank()
  {
    return this.rank;
  }

  public Config setRank(int value)
  {
    this.hasRank = true;
    this.rank = value;
    return this;
  }

  public boolean hasRank()
  {
    return this.hasRank;
  }

  public String getName()
  {
    return this.name;
  }

  public Config setName(String value)
  {
    this.hasName = true;
    this.name = value;
    return this;
  }

  public boolean hasName()
  {
    return this.hasName;
  }

  public int getTotal()
  {
    return this.total;
  }

  public Config setTotal(int value)
  {
    this.hasTotal = true;
    this.total = value;
    return this;
  }

  public boolean hasTotal()
  {
    return this.hasTotal;
  }

  public int getSize()
  {
    return this.size;
  }

  public Config setSize(int value)
  {
    this.hasSize = true;
    this.size = value;
    return this;
  }

  public boolean hasSize()
  {
    return this.hasSize;
  }

  public int getMode()
  {
    return this.mode;
  }

  public Config setMode(int value)
  {
    this.hasMode = true;
    this.mode = value;
    return this;
  }

  public boolean hasMode()
  {
    return this.hasMode;
  }

  /**
   * Fields present in the input overwrite current values and raise their flags, while absent
   * fields keep whatever this instance already held, so reusing an instance merges rather than
   * replaces.
   */
  public Config mergeFrom(CodedInputStreamMicro input)
    throws IOException
  {
    while (true)
    {
      // A tag is the field number shifted left three bits ORed with the wire type: 8 is field 1
      // with type 0 (varint), 18 is field 2 with type 2 (length-delimited string), and a tag of 0
      // marks the end of input.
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
        setCode(input.readInt32());
        break;
      case 18:
        setName(input.readString());
        break;
      case 24:
        setSize(input.readInt32());
        break;
      case 32:
        setMode(input.readInt32());
        break;
      case 40:
        setRank(input.readInt32());
        break;
      case 48:
        setVisible(input.readBool());
        break;
      case 56:
        setTotal(input.readInt32());
        break;
      // This is the last case, so without a break control simply leaves the switch and the loop
      // reads the next tag.
      case 64:
        setMaxLength(input.readInt32());
      }
    }
  }

  /**
   * Fields go out in ascending field-number order, the same order getSerializedSize sums them in,
   * and only those whose flag is set.
   */
  public void writeTo(CodedOutputStreamMicro output)
    throws IOException
  {
    if (hasCode())
      output.writeInt32(1, getCode());
    if (hasName())
      output.writeString(2, getName());
    if (hasSize())
      output.writeInt32(3, getSize());
    if (hasMode())
      output.writeInt32(4, getMode());
    if (hasRank())
      output.writeInt32(5, getRank());
    if (hasVisible())
      output.writeBool(6, isVisible());
    if (hasTotal())
      output.writeInt32(7, getTotal());
    if (hasMaxLength())
      output.writeInt32(8, getMaxLength());
  }

  public int getCachedSize()
  {
    if (this.cachedSize < 0)
      getSerializedSize();
    return this.cachedSize;
  }

  /**
   * Each term counts the tag varint plus the encoded value: code 5 at field 1 costs 1 + 1 = 2
   * bytes, name "abc" at field 2 costs 1 tag + 1 length + 3 = 5, and a negative int32 takes 10
   * value bytes because it is sign-extended to 64 bits.
   */
  public int getSerializedSize()
  {
    int i = 0;
    if (hasCode())
      i += CodedOutputStreamMicro.computeInt32Size(1, getCode());
    if (hasName())
      i += CodedOutputStreamMicro.computeStringSize(2, getName());
    if (hasSize())
      i += CodedOutputStreamMicro.computeInt32Size(3, getSize());
    if (hasMode())
      i += CodedOutputStreamMicro.computeInt32Size(4, getMode());
    if (hasRank())
      i += CodedOutputStreamMicro.computeInt32Size(5, getRank());
    if (hasVisible())
      i += CodedOutputStreamMicro.computeBoolSize(6, isVisible());
    if (hasTotal())
      i += CodedOutputStreamMicro.computeInt32Size(7, getTotal());
    if (hasMaxLength())
      i += CodedOutputStreamMicro.computeInt32Size(8, getMaxLength());
    this.cachedSize = i;
    return i;
  }
}

-- assets/lichvansu.mp3, the database of the older screens: utils/MySqlite copies it to
-- databases/lichvansu_icsoft when that file is missing (version 3). Its day tables are the same as
-- lichngaytot1.db's; besides them the provinces, the function list of the options screen and the two
-- favourite tables (danh ngôn, chúc Tết), which start empty. Table definitions as MySqlite's
-- createTable methods write them.
-- Built from the project folder: sqlite3 lichvansu.mp3 < src/main/sql/lichvansu.mp3.sql
PRAGMA user_version = 3;
.read src/main/sql/shared/ngay.sql

-- The 63 provinces and cities (ProvinceId and ProvinceCode: the administrative code; AreaId 1 the
-- North, 2 the Centre and Highlands, 3 the South), the five central cities first.
CREATE TABLE lvs_province( ProvinceId integer primary key not null, AreaId integer null, CountryId integer null, ProvinceCode nvarchar null, ProvinceDesc nvarchar null, ProvinceName nvarchar null, ProvinceOrder integer null, StatusId integer null);
INSERT INTO lvs_province
SELECT column1, column3, 1, substr('0' || column1, -2), CASE WHEN column4 <= 5 THEN 'Thành phố trực thuộc trung ương'
  ELSE 'Tỉnh' END, column2, column4, 1 FROM (VALUES
  (1, 'Hà Nội', 1, 1), (79, 'TP. Hồ Chí Minh', 3, 2), (31, 'Hải Phòng', 1, 3), (48, 'Đà Nẵng', 2, 4), (92, 'Cần Thơ', 3, 5),
  (2, 'Hà Giang', 1, 6), (4, 'Cao Bằng', 1, 7), (6, 'Bắc Kạn', 1, 8), (8, 'Tuyên Quang', 1, 9), (10, 'Lào Cai', 1, 10),
  (11, 'Điện Biên', 1, 11), (12, 'Lai Châu', 1, 12), (14, 'Sơn La', 1, 13), (15, 'Yên Bái', 1, 14),
  (17, 'Hòa Bình', 1, 15), (19, 'Thái Nguyên', 1, 16), (20, 'Lạng Sơn', 1, 17), (22, 'Quảng Ninh', 1, 18),
  (24, 'Bắc Giang', 1, 19), (25, 'Phú Thọ', 1, 20), (26, 'Vĩnh Phúc', 1, 21), (27, 'Bắc Ninh', 1, 22),
  (30, 'Hải Dương', 1, 23), (33, 'Hưng Yên', 1, 24), (34, 'Thái Bình', 1, 25), (35, 'Hà Nam', 1, 26),
  (36, 'Nam Định', 1, 27), (37, 'Ninh Bình', 1, 28), (38, 'Thanh Hóa', 2, 29), (40, 'Nghệ An', 2, 30),
  (42, 'Hà Tĩnh', 2, 31), (44, 'Quảng Bình', 2, 32), (45, 'Quảng Trị', 2, 33), (46, 'Thừa Thiên Huế', 2, 34),
  (49, 'Quảng Nam', 2, 35), (51, 'Quảng Ngãi', 2, 36), (52, 'Bình Định', 2, 37), (54, 'Phú Yên', 2, 38),
  (56, 'Khánh Hòa', 2, 39), (58, 'Ninh Thuận', 2, 40), (60, 'Bình Thuận', 2, 41), (62, 'Kon Tum', 2, 42),
  (64, 'Gia Lai', 2, 43), (66, 'Đắk Lắk', 2, 44), (67, 'Đắk Nông', 2, 45), (68, 'Lâm Đồng', 2, 46),
  (70, 'Bình Phước', 3, 47), (72, 'Tây Ninh', 3, 48), (74, 'Bình Dương', 3, 49), (75, 'Đồng Nai', 3, 50),
  (77, 'Bà Rịa - Vũng Tàu', 3, 51), (80, 'Long An', 3, 52), (82, 'Tiền Giang', 3, 53), (83, 'Bến Tre', 3, 54),
  (84, 'Trà Vinh', 3, 55), (86, 'Vĩnh Long', 3, 56), (87, 'Đồng Tháp', 3, 57), (89, 'An Giang', 3, 58),
  (91, 'Kiên Giang', 3, 59), (93, 'Hậu Giang', 3, 60), (94, 'Sóc Trăng', 3, 61), (95, 'Bạc Liêu', 3, 62),
  (96, 'Cà Mau', 3, 63));

-- Functions of the options screen (options/Categories): groups have ParentId 0, a function opens the
-- screen its ViewPath names; LastUpdate as the screen parses it (dd/MM/yyyy HH:mm). The server's
-- newer list updates these rows by AppFunctionId.
CREATE TABLE functionList( id integer primary key autoincrement not null, AppFunctionId integer null, ApplicationId integer null, ChargingAmount integer null, ChargingLocationId integer null, MapContentId integer null, FeeFlagId integer null, FunctionOrder integer null, ParentId integer null, PlatformId integer null, CrDateTime nvarchar null, FunctionCode nvarchar null, FunctionDesc nvarchar null, FunctionName nvarchar null, IconPath nvarchar null, LastUpdate nvarchar null, ViewPath nvarchar null, IsFavorite integer null, StatusId integer null);
INSERT INTO functionList (AppFunctionId, ApplicationId, ChargingAmount, ChargingLocationId, MapContentId, FeeFlagId,
  FunctionOrder, ParentId, PlatformId, CrDateTime, FunctionCode, FunctionDesc, FunctionName, IconPath, LastUpdate,
  ViewPath, StatusId)
SELECT column1, 1, 0, 0, 0, 0, column2, column3, 1, '01/06/2015 08:00', column4, column5, column6, '', '01/06/2015 08:00',
  CASE WHEN column7 IS NOT NULL THEN '#Intent;component=com.torberel.lichvansu/.options.' || column7 || ';end' END, 1
FROM (VALUES
  (1, 1, 0, 'TRACUU', 'Tra cứu ngày giờ, văn khấn và vận trình', 'Tra cứu', NULL),
  (2, 2, 0, 'PHONGTHUY', 'Xem tuổi, ngũ hành và đo đạc theo phong thủy', 'Phong thủy', NULL),
  (11, 1, 1, 'VANKHAN', 'Các bài văn khấn cổ truyền', 'Văn khấn', 'VanKhan'),
  (12, 2, 1, 'XEMNGAYGIO', 'Chọn ngày giờ tốt cho từng việc', 'Xem ngày giờ tốt', 'Works_XemNgayGio'),
  (13, 3, 1, 'VANTRINH', 'Vận trình trong năm theo tuổi', 'Vận trình', 'VanTrinh'),
  (21, 1, 2, 'NGUHANH', 'Ngũ hành tương sinh, tương khắc theo tuổi', 'Ngũ hành', 'NguHanh'),
  (22, 2, 2, 'TUOIXAYNHA', 'Xem tuổi làm nhà', 'Tuổi xây nhà', 'TuoiXayNha'),
  (23, 3, 2, 'THUOCLOBAN', 'Thước Lỗ Ban đo cửa, bàn thờ, âm trạch', 'Thước Lỗ Ban', 'ThuocLoBan3'));

-- Favourites (options/vip/FavoriteActivity, DanhNgonAdapter): read back by column position.
CREATE TABLE lvs_famoussaying ( idItem INTEGER PRIMARY KEY, chuyenMucId integer null, noiDung text null);
CREATE TABLE lvs_happynewyear ( idItem INTEGER PRIMARY KEY, chuyenMucId integer null, noiDung text null);

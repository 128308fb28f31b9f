-- The day tables of both bundled databases (read into lichngaytot1.db.sql and lichvansu.mp3.sql):
-- can chi, nạp âm, tuổi xung khắc, hướng xuất hành, sao tốt and sao xấu by lunar month, bách kỵ,
-- nhị thập bát tú, ngày này năm xưa and danh ngôn, as sqlite/DatabaseAccess and utils/MySqlite
-- query them. Names are the ones VietCalendar writes ("Giáp Tý", "Giác").
-- Ids: Cans 1 Giáp .. 10 Quý, Chis 1 Tý .. 12 Hợi, CanChis 1 Giáp Tý .. 60 Quý Hợi (the 60-day cycle:
-- CanChiId n + 1 has can n % 10 and chi n % 12).

CREATE TABLE Cans (CanId INTEGER PRIMARY KEY, TenCan TEXT);
INSERT INTO Cans VALUES (1, 'Giáp'), (2, 'Ất'), (3, 'Bính'), (4, 'Đinh'), (5, 'Mậu'), (6, 'Kỷ'), (7, 'Canh'),
  (8, 'Tân'), (9, 'Nhâm'), (10, 'Quý');

CREATE TABLE Chis (ChiId INTEGER PRIMARY KEY, TenChi TEXT);
INSERT INTO Chis VALUES (1, 'Tý'), (2, 'Sửu'), (3, 'Dần'), (4, 'Mão'), (5, 'Thìn'), (6, 'Tỵ'), (7, 'Ngọ'), (8, 'Mùi'),
  (9, 'Thân'), (10, 'Dậu'), (11, 'Tuất'), (12, 'Hợi');

-- The 30 nạp âm, one for each pair of the cycle (Giáp Tý and Ất Sửu: Hải Trung Kim).
CREATE TABLE NguHanhs (NguHanhId INTEGER PRIMARY KEY, TenNguHanh TEXT, TrichDan TEXT);
INSERT INTO NguHanhs VALUES
  (1, 'Hải Trung Kim', 'Vàng trong biển'), (2, 'Lô Trung Hỏa', 'Lửa trong lò'), (3, 'Đại Lâm Mộc', 'Gỗ rừng già'),
  (4, 'Lộ Bàng Thổ', 'Đất ven đường'), (5, 'Kiếm Phong Kim', 'Vàng mũi kiếm'), (6, 'Sơn Đầu Hỏa', 'Lửa trên núi'),
  (7, 'Giản Hạ Thủy', 'Nước dưới khe'), (8, 'Thành Đầu Thổ', 'Đất trên thành'), (9, 'Bạch Lạp Kim', 'Vàng chân đèn'),
  (10, 'Dương Liễu Mộc', 'Gỗ cây dương liễu'), (11, 'Tuyền Trung Thủy', 'Nước trong suối'),
  (12, 'Ốc Thượng Thổ', 'Đất nóc nhà'), (13, 'Tích Lịch Hỏa', 'Lửa sấm sét'), (14, 'Tùng Bách Mộc', 'Gỗ tùng bách'),
  (15, 'Trường Lưu Thủy', 'Dòng nước lớn'), (16, 'Sa Trung Kim', 'Vàng trong cát'), (17, 'Sơn Hạ Hỏa', 'Lửa dưới núi'),
  (18, 'Bình Địa Mộc', 'Gỗ đồng bằng'), (19, 'Bích Thượng Thổ', 'Đất trên vách'), (20, 'Kim Bạch Kim', 'Vàng pha bạc'),
  (21, 'Phú Đăng Hỏa', 'Lửa ngọn đèn'), (22, 'Thiên Hà Thủy', 'Nước trên trời'), (23, 'Đại Trạch Thổ', 'Đất nền nhà'),
  (24, 'Thoa Xuyến Kim', 'Vàng trang sức'), (25, 'Tang Đố Mộc', 'Gỗ cây dâu'), (26, 'Đại Khê Thủy', 'Nước khe lớn'),
  (27, 'Sa Trung Thổ', 'Đất pha cát'), (28, 'Thiên Thượng Hỏa', 'Lửa trên trời'), (29, 'Thạch Lựu Mộc', 'Gỗ cây lựu'),
  (30, 'Đại Hải Thủy', 'Nước biển lớn');

-- Build helpers, gone when the script ends: the cycle 0..59, the lunar months, the five elements in
-- the order each gives birth to the next, and per chi (z = ChiId - 1) its element and the chi it
-- punishes (hình).
CREATE TEMP TABLE Sau AS WITH RECURSIVE s(n) AS (SELECT 0 UNION ALL SELECT n + 1 FROM s WHERE n < 59) SELECT n FROM s;
CREATE TEMP TABLE Thang AS WITH RECURSIVE t(m) AS (SELECT 1 UNION ALL SELECT m + 1 FROM t WHERE m < 12) SELECT m FROM t;
CREATE TEMP TABLE Hanh (i INTEGER PRIMARY KEY, ten TEXT);
INSERT INTO Hanh VALUES (0, 'Mộc'), (1, 'Hỏa'), (2, 'Thổ'), (3, 'Kim'), (4, 'Thủy');
CREATE TEMP TABLE Chi (z INTEGER PRIMARY KEY, ten TEXT, hanh INTEGER, hinh INTEGER);
INSERT INTO Chi VALUES (0, 'Tý', 4, 3), (1, 'Sửu', 2, 10), (2, 'Dần', 0, 5), (3, 'Mão', 0, 0), (4, 'Thìn', 2, 4),
  (5, 'Tỵ', 1, 8), (6, 'Ngọ', 1, 6), (7, 'Mùi', 2, 1), (8, 'Thân', 3, 2), (9, 'Dậu', 3, 9), (10, 'Tuất', 2, 7),
  (11, 'Hợi', 4, 11);

-- Content: the day's can and chi by their elements (chuyên, bảo, chế, phạt, nghĩa nhật), its nạp âm
-- with the two ages it clashes with, and the chi's hợp, xung, hình, hại, phá and tuyệt.
CREATE TABLE CanChis (CanChiId INTEGER PRIMARY KEY, TenCanChi TEXT, CanId INTEGER, ChiId INTEGER, NguHanhId INTEGER,
  Content TEXT);
INSERT INTO CanChis
SELECT n + 1, TenCan || ' ' || c.ten, n % 10 + 1, n % 12 + 1, n / 2 + 1,
  '<p style="text-align: justify">Ngày ' || TenCan || ' ' || c.ten || ': can ' || TenCan || ' hành ' || hc.ten
  || ', chi ' || c.ten || ' hành ' || hz.ten || '; '
  || CASE (hz.i - hc.i + 5) % 5
       WHEN 0 THEN 'can chi cùng hành nên là ngày cát (chuyên nhật).'
       WHEN 1 THEN hc.ten || ' sinh ' || hz.ten || ' (can sinh chi) nên là ngày đại cát (bảo nhật).'
       WHEN 2 THEN hc.ten || ' khắc ' || hz.ten || ' (can khắc chi) nên là ngày cát trung bình (chế nhật).'
       WHEN 3 THEN hz.ten || ' khắc ' || hc.ten || ' (chi khắc can) nên là ngày hung (phạt nhật).'
       ELSE hz.ten || ' sinh ' || hc.ten || ' (chi sinh can) nên là ngày cát (nghĩa nhật).' END
  || '<br/>Nạp âm: ' || TenNguHanh || ', kỵ tuổi ' || (SELECT TenCan FROM Cans WHERE CanId = (n + 4) % 10 + 1) || ' '
  || x.ten || ', ' || (SELECT TenCan FROM Cans WHERE CanId = (n + 8) % 10 + 1) || ' ' || x.ten || '.'
  || '<br/>Ngày ' || c.ten || ' lục hợp ' || (SELECT ten FROM Chi WHERE z = (13 - c.z) % 12)
  || ', tam hợp ' || (SELECT ten FROM Chi WHERE z = (c.z + 4) % 12) || ' và ' || (SELECT ten FROM Chi WHERE z = (c.z + 8) % 12)
  || ' thành ' || CASE c.z % 4 WHEN 0 THEN 'Thủy' WHEN 1 THEN 'Kim' WHEN 2 THEN 'Hỏa' ELSE 'Mộc' END || ' cục. Xung ' || x.ten
  || ', hình ' || (SELECT ten FROM Chi WHERE z = c.hinh) || ', hại ' || (SELECT ten FROM Chi WHERE z = (19 - c.z) % 12)
  || ', phá ' || (SELECT ten FROM Chi WHERE z = (c.z + 9 - c.z % 2 * 6) % 12)
  || ', tuyệt ' || (SELECT ten FROM Chi WHERE z = (17 - c.z % 4 * 3) % 12) || '.</p>'
FROM Sau JOIN Cans ON CanId = n % 10 + 1 JOIN Chi c ON c.z = n % 12 JOIN Chi x ON x.z = (n + 6) % 12
  JOIN Hanh hc ON hc.i = n % 10 / 2 JOIN Hanh hz ON hz.i = c.hanh JOIN NguHanhs ON NguHanhId = n / 2 + 1;

-- Thiên khắc địa xung: the opposite chi with the can four and eight steps on, and the can six steps on
-- with the chi two and eight steps on (Giáp Tý: Mậu Ngọ, Nhâm Ngọ, Canh Dần, Canh Thân).
CREATE TABLE TuoiXungKhacs (TuoiXungKhacId INTEGER PRIMARY KEY, CanChiId INTEGER, CanChiXungId INTEGER);
INSERT INTO TuoiXungKhacs (CanChiId, CanChiXungId)
SELECT a.CanChiId, b.CanChiId FROM CanChis a JOIN CanChis b
  ON (b.ChiId - 1 = (a.ChiId + 5) % 12 AND b.CanId - 1 IN ((a.CanId + 3) % 10, (a.CanId + 7) % 10))
  OR (b.CanId - 1 = (a.CanId + 5) % 10 AND b.ChiId - 1 IN ((a.ChiId + 1) % 12, (a.ChiId + 7) % 12))
ORDER BY a.CanChiId, b.CanChiId;

-- Hỷ thần by the day's can: Giáp Kỷ Đông Bắc, Ất Canh Tây Bắc, Bính Tân Tây Nam, Đinh Nhâm Chính Nam,
-- Mậu Quý Đông Nam. Tài thần: Giáp Ất Đông Nam, Bính Đinh Chính Đông, Mậu Chính Bắc, Kỷ Chính Nam,
-- Canh Tân Tây Nam, Nhâm Chính Tây, Quý Tây Bắc. Hạc thần goes round from Kỷ Dậu at Đông Bắc (six
-- days at a corner, five at a cardinal point) and spends the 16 days from Quý Tỵ to Mậu Thân in heaven.
CREATE TABLE HuongXuatHanhs (HuongXuatHanhId INTEGER PRIMARY KEY, TenHuong TEXT);
INSERT INTO HuongXuatHanhs VALUES (1, 'Chính Bắc'), (2, 'Đông Bắc'), (3, 'Chính Đông'), (4, 'Đông Nam'), (5, 'Chính Nam'),
  (6, 'Tây Nam'), (7, 'Chính Tây'), (8, 'Tây Bắc');
CREATE TABLE HuongXuatHanhCanchis (HuongXuatHanhCanchiId INTEGER PRIMARY KEY, CanChiId INTEGER, HyThanId INTEGER,
  TaiThanId INTEGER, HacThanId INTEGER, GhiChu TEXT);
INSERT INTO HuongXuatHanhCanchis (CanChiId, HyThanId, TaiThanId, HacThanId, GhiChu)
SELECT n + 1, substr('28654', n % 5 + 1, 1), substr('4433156678', n % 10 + 1, 1),
  CASE WHEN k < 6 THEN 2 WHEN k < 11 THEN 3 WHEN k < 17 THEN 4 WHEN k < 22 THEN 5 WHEN k < 28 THEN 6
       WHEN k < 33 THEN 7 WHEN k < 39 THEN 8 WHEN k < 44 THEN 1 END,
  CASE WHEN k >= 44 THEN 'Hạc thần lên trời, xuất hành hướng nào cũng không gặp Hạc thần.' END
FROM (SELECT n, (n + 15) % 60 AS k FROM Sau);

-- Sao tốt: a row matches the lunar month and the day's can, chi, or both.
CREATE TABLE SaoNgayTots (SaoNgayTotId INTEGER PRIMARY KEY, TenSao TEXT, TrichDan TEXT);
INSERT INTO SaoNgayTots VALUES (1, 'Thiên đức', 'Tốt mọi việc'), (2, 'Nguyệt đức', 'Tốt mọi việc'),
  (3, 'Thiên hỷ', 'Tốt mọi việc, nhất là cưới hỏi'),
  (4, 'Thiên phú', 'Tốt mọi việc, nhất là xây dựng nhà cửa, khai trương và an táng'),
  (5, 'Sinh khí', 'Tốt mọi việc, nhất là làm nhà, sửa nhà, động thổ, trồng cây'),
  (6, 'Mẫu thương', 'Tốt về cầu tài lộc, khai trương');
CREATE TABLE SaoNgayTotThangCanChis (SaoNgayTotThangCanChiId INTEGER PRIMARY KEY, SaoNgayTotId INTEGER, Thang INTEGER,
  CanId INTEGER, ChiId INTEGER);
-- Thiên đức: Đinh, Thân, Nhâm, Tân, Hợi, Giáp, Quý, Dần, Bính, Ất, Tỵ, Canh from month 1.
INSERT INTO SaoNgayTotThangCanChis (SaoNgayTotId, Thang, CanId, ChiId) VALUES (1, 1, 4, NULL), (1, 2, NULL, 9),
  (1, 3, 9, NULL), (1, 4, 8, NULL), (1, 5, NULL, 12), (1, 6, 1, NULL), (1, 7, 10, NULL), (1, 8, NULL, 3), (1, 9, 3, NULL),
  (1, 10, 2, NULL), (1, 11, NULL, 6), (1, 12, 7, NULL);
-- Nguyệt đức: Bính in months 1, 5, 9; Giáp in 2, 6, 10; Nhâm in 3, 7, 11; Canh in 4, 8, 12. Thiên hỷ from
-- Tuất, Thiên phú from Thìn, Sinh khí from Tý, one chi on each month. Mẫu thương: the chi of the
-- element that gives birth to the season's (spring Hợi Tý, summer Dần Mão, autumn Thìn Tuất Sửu Mùi,
-- winter Thân Dậu).
INSERT INTO SaoNgayTotThangCanChis (SaoNgayTotId, Thang, CanId, ChiId)
SELECT 2, m, substr('7319', m % 4 + 1, 1), NULL FROM Thang
UNION ALL SELECT 3, m, NULL, (m + 9) % 12 + 1 FROM Thang
UNION ALL SELECT 4, m, NULL, (m + 3) % 12 + 1 FROM Thang
UNION ALL SELECT 5, m, NULL, m FROM Thang
UNION ALL SELECT 6, m, NULL, column2 FROM Thang JOIN (VALUES (0, 12), (0, 1), (1, 3), (1, 4), (2, 5), (2, 11), (2, 2),
  (2, 8), (3, 9), (3, 10)) ON column1 = (m - 1) / 3;

-- Sao xấu: as the good ones; the code also lets Thang and the year's can (CanNamId) stay open, and
-- these rows leave CanNamId open.
CREATE TABLE SaoNgayXaus (SaoNgayXauId INTEGER PRIMARY KEY, TenSao TEXT, TrichDan TEXT);
INSERT INTO SaoNgayXaus VALUES (1, 'Thiên cương (Diệt môn)', 'Xấu mọi việc'), (2, 'Thiên lại', 'Xấu mọi việc'),
  (3, 'Nguyệt phá', 'Xấu về xây dựng nhà cửa'), (4, 'Hoang vu', 'Xấu mọi việc'),
  (5, 'Kiếp sát', 'Kỵ xuất hành, cưới hỏi, an táng, xây dựng'), (6, 'Độc hỏa', 'Xấu đối với lợp nhà, làm bếp');
CREATE TABLE SaoNgayXauThangCanChis (SaoNgayXauThangCanChiId INTEGER PRIMARY KEY, SaoNgayXauId INTEGER, Thang INTEGER,
  CanNamId INTEGER, CanId INTEGER, ChiId INTEGER);
-- Thiên cương from Tỵ seven chi on each month, Thiên lại from Dậu three back, Nguyệt phá opposite the
-- month's chi, Kiếp sát at the tuyệt of the month's triad (Hợi, Thân, Tỵ, Dần), Độc hỏa from Tỵ one
-- back; Hoang vu: spring Tỵ Dậu Sửu, summer Thân Tý Thìn, autumn Hợi Mão Mùi, winter Dần Ngọ Tuất.
INSERT INTO SaoNgayXauThangCanChis (SaoNgayXauId, Thang, ChiId)
SELECT 1, m, (7 * m + 10) % 12 + 1 FROM Thang
UNION ALL SELECT 2, m, (12 - 3 * m % 12) % 12 + 1 FROM Thang
UNION ALL SELECT 3, m, (m + 7) % 12 + 1 FROM Thang
UNION ALL SELECT 4, m, (5 + (m - 1) / 3 * 3 + column1) % 12 + 1 FROM Thang JOIN (VALUES (0), (4), (8))
UNION ALL SELECT 5, m, (17 - (m + 1) % 4 * 3) % 12 + 1 FROM Thang
UNION ALL SELECT 6, m, (18 - m) % 12 + 1 FROM Thang;

-- Bách kỵ: by lunar day (Ngay lists the days between commas), by the day's chi or by its can chi.
CREATE TABLE BachKys (BachKyId INTEGER PRIMARY KEY, TenLoai TEXT, Thang INTEGER, Ngay TEXT, ChiId INTEGER,
  CanChiId INTEGER);
INSERT INTO BachKys (TenLoai, Thang, Ngay)
SELECT 'Tam Nương', m, ',3,7,13,18,22,27,' FROM Thang UNION ALL SELECT 'Nguyệt Kỵ', m, ',5,14,23,' FROM Thang;
INSERT INTO BachKys (TenLoai, Thang, Ngay) VALUES ('Dương Công Kỵ', 1, ',13,'), ('Dương Công Kỵ', 2, ',11,'),
  ('Dương Công Kỵ', 3, ',9,'), ('Dương Công Kỵ', 4, ',7,'), ('Dương Công Kỵ', 5, ',5,'), ('Dương Công Kỵ', 6, ',3,'),
  ('Dương Công Kỵ', 7, ',8,29,'), ('Dương Công Kỵ', 8, ',27,'), ('Dương Công Kỵ', 9, ',25,'),
  ('Dương Công Kỵ', 10, ',23,'), ('Dương Công Kỵ', 11, ',21,'), ('Dương Công Kỵ', 12, ',19,');
-- Sát chủ: Tý in month 1, Sửu in 2, 3, 7, 9, Tuất in 4, Mùi in 11, Thìn in the others. Vãng vong:
-- Dần, Tỵ, Thân, Hợi, Mão, Ngọ, Dậu, Tý, Thìn, Mùi, Tuất, Sửu. Thọ tử on one can chi a month.
INSERT INTO BachKys (TenLoai, Thang, ChiId)
SELECT 'Sát Chủ', m, CASE WHEN m = 1 THEN 1 WHEN m IN (2, 3, 7, 9) THEN 2 WHEN m = 4 THEN 11 WHEN m = 11 THEN 8 ELSE 5 END
FROM Thang
UNION ALL SELECT 'Vãng Vong', column1, column2 FROM (VALUES (1, 3), (2, 6), (3, 9), (4, 12), (5, 4), (6, 7), (7, 10),
  (8, 1), (9, 5), (10, 8), (11, 11), (12, 2));
INSERT INTO BachKys (TenLoai, Thang, CanChiId)
SELECT 'Thọ Tử', column1, CanChiId FROM (VALUES (1, 'Bính Tuất'), (2, 'Nhâm Thìn'), (3, 'Tân Hợi'), (4, 'Đinh Tỵ'),
  (5, 'Mậu Tý'), (6, 'Bính Ngọ'), (7, 'Ất Sửu'), (8, 'Quý Mùi'), (9, 'Giáp Dần'), (10, 'Mậu Thân'), (11, 'Tân Mão'),
  (12, 'Tân Dậu')) JOIN CanChis ON TenCanChi = column2;

-- Nhị thập bát tú, keyed by the short name VietCalendar.getNhiThapBatTu gives (TenNgan).
CREATE TABLE NhiThapBatTus (NhiThapBatTuId INTEGER PRIMARY KEY, TenNgan TEXT, NoiDung TEXT);
INSERT INTO NhiThapBatTus
SELECT column1, column2, '<p style="text-align: justify"><b>Sao ' || column2 || ' (' || column3 || ')</b>: '
  || CASE column4 WHEN 1 THEN 'sao tốt (cát tú)' ELSE 'sao xấu (hung tú)' END || ', tượng ' || column5 || '.'
  || coalesce('<br/>Nên làm: ' || column6 || '.', '') || coalesce('<br/>Kiêng cữ: ' || column7 || '.', '') || '</p>'
FROM (VALUES
  (1, 'Giác', 'Giác Mộc Giao', 1, 'con thuồng luồng', 'cưới hỏi, xây dựng, khai trương, thi cử', 'an táng, sửa mộ'),
  (2, 'Cang', 'Cang Kim Long', 0, 'con rồng', 'cắt may áo màn', 'cưới hỏi, xây dựng, an táng'),
  (3, 'Đê', 'Đê Thổ Lạc', 0, 'con lạc đà', NULL, 'khởi công, cưới hỏi, xuất hành đường thủy, an táng'),
  (4, 'Phòng', 'Phòng Nhật Thố', 1, 'con thỏ', 'khởi công, cưới hỏi, xuất hành, buôn bán, an táng', NULL),
  (5, 'Tâm', 'Tâm Nguyệt Hồ', 0, 'con cáo', NULL, 'khởi công, cưới hỏi, kiện tụng, an táng'),
  (6, 'Vĩ', 'Vĩ Hỏa Hổ', 1, 'con hổ', 'khởi công, cưới hỏi, khai trương, an táng', 'đóng giường, đi thuyền'),
  (7, 'Cơ', 'Cơ Thủy Báo', 1, 'con báo', 'khởi công, khai trương, xuất hành, an táng, tu bổ mồ mả',
   'đóng giường, đi thuyền'),
  (8, 'Đẩu', 'Đẩu Mộc Giải', 1, 'con cua', 'khởi công, sửa chữa, may mặc, khai trương, an táng', NULL),
  (9, 'Ngưu', 'Ngưu Kim Ngưu', 0, 'con trâu', 'đi thuyền, cắt may', 'khởi công, cưới hỏi, xây dựng'),
  (10, 'Nữ', 'Nữ Thổ Bức', 0, 'con dơi', 'kết màn, may áo', 'cưới hỏi, xây dựng, kiện tụng, an táng'),
  (11, 'Hư', 'Hư Nhật Thử', 0, 'con chuột', NULL, 'khởi công, cưới hỏi, khai trương, trổ cửa, xây dựng'),
  (12, 'Nguy', 'Nguy Nguyệt Yến', 0, 'chim én', 'lót giường', 'dựng nhà, trổ cửa, gác đòn đông, an táng'),
  (13, 'Thất', 'Thất Hỏa Trư', 1, 'con heo', 'khởi công, cưới hỏi, xây nhà, tháo nước, an táng', 'đi thuyền'),
  (14, 'Bích', 'Bích Thủy Du', 1, 'con rái cá', 'khởi công, cưới hỏi, xây dựng, trổ cửa, an táng', NULL),
  (15, 'Khuê', 'Khuê Mộc Lang', 0, 'con sói', 'dựng nhà, nhập học, cắt áo', 'khai trương, trổ cửa, an táng'),
  (16, 'Lâu', 'Lâu Kim Cẩu', 1, 'con chó', 'khởi công, cưới hỏi, trổ cửa, cắt áo', 'đóng giường, đi thuyền'),
  (17, 'Vị', 'Vị Thổ Trĩ', 1, 'chim trĩ', 'khởi công, cưới hỏi, xây dựng, an táng', NULL),
  (18, 'Mão', 'Mão Nhật Kê', 0, 'con gà', 'xây dựng', 'khởi công, cưới hỏi, trổ cửa, an táng'),
  (19, 'Tất', 'Tất Nguyệt Ô', 1, 'con quạ', 'khởi công, cưới hỏi, trổ cửa, đào kênh, an táng', 'đi thuyền'),
  (20, 'Chủy', 'Chủy Hỏa Hầu', 0, 'con khỉ', NULL, 'khởi công, xây dựng, an táng'),
  (21, 'Sâm', 'Sâm Thủy Viên', 1, 'con vượn', 'khởi công, xây dựng, nhập học, xuất hành', 'cưới hỏi, an táng'),
  (22, 'Tỉnh', 'Tỉnh Mộc Hãn', 1, 'con bò rừng', 'khởi công, xây dựng, thi cử, đào giếng',
   'làm sinh phần, đóng thọ đường'),
  (23, 'Quỷ', 'Quỷ Kim Dương', 0, 'con dê', 'an táng, chặt cỏ phá đất', 'khởi công, cưới hỏi, xây dựng, trổ cửa'),
  (24, 'Liễu', 'Liễu Thổ Chướng', 0, 'con hoẵng', NULL, 'khởi công, cưới hỏi, trổ cửa, tháo nước, an táng'),
  (25, 'Tinh', 'Tinh Nhật Mã', 0, 'con ngựa', 'xây phòng mới', 'cưới hỏi, khơi thông đường nước, an táng'),
  (26, 'Trương', 'Trương Nguyệt Lộc', 1, 'con hươu', 'khởi công, lợp mái, cưới hỏi, khai trương, nhập học, an táng',
   NULL),
  (27, 'Dực', 'Dực Hỏa Xà', 0, 'con rắn', 'cắt áo', 'cưới hỏi, xây dựng, trổ cửa, an táng'),
  (28, 'Chẩn', 'Chẩn Thủy Dẫn', 1, 'con giun', 'khởi công, cưới hỏi, xây dựng, xuất hành, nhập học, an táng',
   'đi thuyền'));

-- Every day of a leap year: 1 is 1 January, 366 is 31 December.
CREATE TABLE NgayThangs (NgayThangId INTEGER PRIMARY KEY, Ngay INTEGER, Thang INTEGER);
WITH RECURSIVE d(i) AS (SELECT 0 UNION ALL SELECT i + 1 FROM d WHERE i < 365)
INSERT INTO NgayThangs SELECT i + 1, strftime('%d', '2000-01-01', '+' || i || ' days') + 0,
  strftime('%m', '2000-01-01', '+' || i || ' days') + 0 FROM d;

-- Danh ngôn (utils/MySqlite.updateDanhNgons inserts in this column order), a few bound to a day.
CREATE TABLE DanhNgons (DanhNgonId INTEGER PRIMARY KEY, NoiDung TEXT, NgaySua TEXT, NguoiSua INTEGER, TrangThai INTEGER);
INSERT INTO DanhNgons SELECT column1, column2, '2020-01-01 00:00:00', 1, 1 FROM (VALUES
  (1, 'Không có việc gì khó, chỉ sợ lòng không bền; đào núi và lấp biển, quyết chí ắt làm nên. (Hồ Chí Minh)'),
  (2, 'Không có gì quý hơn độc lập, tự do. (Hồ Chí Minh)'),
  (3, 'Vì lợi ích mười năm thì phải trồng cây, vì lợi ích trăm năm thì phải trồng người. (Hồ Chí Minh)'),
  (4, 'Uống nước nhớ nguồn. (Tục ngữ)'),
  (5, 'Có công mài sắt, có ngày nên kim. (Tục ngữ)'),
  (6, 'Một cây làm chẳng nên non, ba cây chụm lại nên hòn núi cao. (Ca dao)'),
  (7, 'Đi một ngày đàng, học một sàng khôn. (Tục ngữ)'),
  (8, 'Không thầy đố mày làm nên. (Tục ngữ)'),
  (9, 'Nhiễu điều phủ lấy giá gương, người trong một nước phải thương nhau cùng. (Ca dao)'),
  (10, 'Lời nói chẳng mất tiền mua, lựa lời mà nói cho vừa lòng nhau. (Ca dao)'),
  (11, 'Học, học nữa, học mãi. (V. I. Lênin)'),
  (12, 'Thiên tài là một phần trăm cảm hứng và chín mươi chín phần trăm mồ hôi. (Thomas Edison)'),
  (13, 'Trí tưởng tượng quan trọng hơn kiến thức. (Albert Einstein)'),
  (14, 'Hãy sống như thể ngày mai bạn sẽ chết, hãy học như thể bạn sẽ sống mãi mãi. (Mahatma Gandhi)'),
  (15, 'Non sông Việt Nam có trở nên tươi đẹp hay không, dân tộc Việt Nam có bước tới đài vinh quang để sánh vai với '
    || 'các cường quốc năm châu được hay không, chính là nhờ một phần lớn ở công học tập của các em. (Hồ Chí Minh)'),
  (16, 'Ăn quả nhớ kẻ trồng cây. (Tục ngữ)'),
  (17, 'Tốt gỗ hơn tốt nước sơn. (Tục ngữ)'),
  (18, 'Thất bại là mẹ thành công. (Tục ngữ)'),
  (19, 'Gần mực thì đen, gần đèn thì sáng. (Tục ngữ)'),
  (20, 'Công cha như núi Thái Sơn, nghĩa mẹ như nước trong nguồn chảy ra. (Ca dao)'));
CREATE TABLE NgayDanhNgons (NgayDanhNgonId INTEGER PRIMARY KEY, NgayThangId INTEGER, DanhNgonId INTEGER, NgaySua TEXT,
  NguoiSua INTEGER, TrangThai INTEGER);
INSERT INTO NgayDanhNgons (NgayThangId, DanhNgonId, NgaySua, NguoiSua, TrangThai)
SELECT NgayThangId, column3, '2020-01-01 00:00:00', 1, 1 FROM (VALUES (1, 1, 5), (3, 2, 1), (11, 2, 12), (14, 3, 13),
  (22, 4, 11), (19, 5, 3), (28, 6, 20), (27, 7, 4), (2, 9, 2), (5, 9, 15), (2, 10, 14), (20, 11, 8), (22, 12, 6))
JOIN NgayThangs ON Ngay = column1 AND Thang = column2;

-- Ngày này năm xưa by solar day: LoaiNoiDung 1 in Việt Nam, 2 in the world (every day has one; the
-- day screen shows the two groups). NoiDung holds no "/": the screen splits the day's list by it.
CREATE TABLE NgayNayNamXuas (NgayNayNamXuaId INTEGER PRIMARY KEY, LoaiNoiDung INTEGER, NgayDuong INTEGER,
  ThangDuong INTEGER, NgayAm INTEGER, ThangAm INTEGER, NoiDung TEXT, NgaySua TEXT, TrangThai INTEGER);
INSERT INTO NgayNayNamXuas (LoaiNoiDung, NgayDuong, ThangDuong, NgayAm, ThangAm, NoiDung, NgaySua, TrangThai)
SELECT column1, column2, column3, 0, 0, column4, '2020-01-01 00:00:00', 1 FROM (VALUES
  (1, 6, 1, '1946: Tổng tuyển cử bầu Quốc hội khóa I của nước Việt Nam Dân chủ Cộng hòa.'),
  (1, 11, 1, '2007: Việt Nam trở thành thành viên thứ 150 của Tổ chức Thương mại Thế giới.'),
  (1, 27, 1, '1973: Hiệp định Paris về chấm dứt chiến tranh, lập lại hòa bình ở Việt Nam được ký kết.'),
  (1, 3, 2, '1930: Đảng Cộng sản Việt Nam được thành lập.'),
  (1, 27, 2, '1955: Chủ tịch Hồ Chí Minh gửi thư cho ngành y tế; ngày này trở thành Ngày Thầy thuốc Việt Nam.'),
  (1, 9, 3, '1945: Nhật đảo chính Pháp trên toàn cõi Đông Dương.'),
  (1, 26, 3, '1931: Đoàn Thanh niên Cộng sản Hồ Chí Minh được thành lập.'),
  (1, 29, 3, '1973: Toán lính Mỹ cuối cùng rút khỏi miền Nam Việt Nam.'),
  (1, 30, 4, '1975: Giải phóng hoàn toàn miền Nam, thống nhất đất nước.'),
  (1, 7, 5, '1954: Chiến thắng Điện Biên Phủ.'),
  (1, 19, 5, '1890: Chủ tịch Hồ Chí Minh sinh tại xã Kim Liên, huyện Nam Đàn, tỉnh Nghệ An.'),
  (1, 5, 6, '1911: Nguyễn Tất Thành rời bến Nhà Rồng ra đi tìm đường cứu nước.'),
  (1, 21, 6, '1925: Báo Thanh niên ra số đầu tiên; ngày này trở thành Ngày Báo chí Cách mạng Việt Nam.'),
  (1, 11, 7, '1995: Việt Nam và Hoa Kỳ tuyên bố bình thường hóa quan hệ ngoại giao.'),
  (1, 21, 7, '1954: Hiệp định Genève về đình chỉ chiến sự ở Đông Dương được ký kết.'),
  (1, 27, 7, '1947: Ngày Thương binh toàn quốc được tổ chức lần đầu tiên.'),
  (1, 28, 7, '1995: Việt Nam gia nhập Hiệp hội các quốc gia Đông Nam Á (ASEAN).'),
  (1, 19, 8, '1945: Tổng khởi nghĩa giành chính quyền thắng lợi ở Hà Nội.'),
  (1, 2, 9, '1945: Chủ tịch Hồ Chí Minh đọc Tuyên ngôn Độc lập tại Quảng trường Ba Đình, khai sinh nước Việt Nam '
    || 'Dân chủ Cộng hòa.'),
  (1, 2, 9, '1969: Chủ tịch Hồ Chí Minh qua đời.'),
  (1, 23, 9, '1945: Nhân dân Nam Bộ đứng lên kháng chiến chống thực dân Pháp trở lại xâm lược.'),
  (1, 10, 10, '1954: Giải phóng Thủ đô Hà Nội.'),
  (1, 20, 10, '1930: Hội Liên hiệp Phụ nữ Việt Nam được thành lập.'),
  (1, 20, 11, '1982: Ngày Nhà giáo Việt Nam được tổ chức lần đầu tiên.'),
  (1, 19, 12, '1946: Chủ tịch Hồ Chí Minh ra Lời kêu gọi toàn quốc kháng chiến.'),
  (1, 22, 12, '1944: Đội Việt Nam Tuyên truyền Giải phóng quân được thành lập.'),
  (2, 1, 1, '1999: Đồng euro ra đời.'),
  (2, 2, 1, '1959: Liên Xô phóng tàu Luna 1, tàu vũ trụ đầu tiên bay tới vùng lân cận Mặt Trăng.'),
  (2, 3, 1, '1959: Alaska trở thành bang thứ 49 của Hoa Kỳ.'),
  (2, 4, 1, '1643: Nhà vật lý Isaac Newton sinh.'),
  (2, 5, 1, '1968: Alexander Dubček đứng đầu Đảng Cộng sản Tiệp Khắc, mở đầu Mùa xuân Praha.'),
  (2, 6, 1, '1912: New Mexico trở thành bang thứ 47 của Hoa Kỳ.'),
  (2, 7, 1, '1610: Galileo Galilei quan sát thấy các vệ tinh của Sao Mộc.'),
  (2, 8, 1, '1942: Nhà vật lý Stephen Hawking sinh.'),
  (2, 9, 1, '2007: Steve Jobs giới thiệu chiếc iPhone đầu tiên.'),
  (2, 10, 1, '1920: Hội Quốc Liên được thành lập.'),
  (2, 11, 1, '1922: Insulin lần đầu được tiêm để chữa bệnh tiểu đường.'),
  (2, 12, 1, '2010: Động đất lớn tàn phá Haiti.'),
  (2, 13, 1, '1910: Buổi phát thanh công cộng đầu tiên, truyền buổi diễn opera từ New York.'),
  (2, 14, 1, '1784: Quốc hội Hoa Kỳ phê chuẩn Hiệp định Paris, chấm dứt Chiến tranh Cách mạng Mỹ.'),
  (2, 15, 1, '2001: Bách khoa toàn thư mở Wikipedia ra đời.'),
  (2, 16, 1, '1919: Hoa Kỳ phê chuẩn Tu chính án 18 cấm rượu.'),
  (2, 17, 1, '1706: Nhà khoa học và chính khách Benjamin Franklin sinh.'),
  (2, 18, 1, '1778: Nhà thám hiểm James Cook đến quần đảo Hawaii.'),
  (2, 19, 1, '1736: Nhà phát minh James Watt sinh.'),
  (2, 20, 1, '1961: John F. Kennedy nhậm chức Tổng thống Hoa Kỳ.'),
  (2, 21, 1, '1793: Vua Louis XVI của Pháp bị xử chém.'),
  (2, 22, 1, '1901: Nữ hoàng Victoria của Anh qua đời.'),
  (2, 23, 1, '1849: Elizabeth Blackwell trở thành người phụ nữ đầu tiên nhận bằng bác sĩ y khoa ở Hoa Kỳ.'),
  (2, 24, 1, '1848: Phát hiện vàng ở Sutter''s Mill, mở đầu cơn sốt vàng California.'),
  (2, 25, 1, '1924: Thế vận hội Mùa đông đầu tiên khai mạc tại Chamonix, Pháp.'),
  (2, 26, 1, '1788: Đoàn tàu chở những người định cư châu Âu đầu tiên đến Sydney, Úc.'),
  (2, 27, 1, '1756: Nhà soạn nhạc Wolfgang Amadeus Mozart sinh.'),
  (2, 28, 1, '1986: Tàu con thoi Challenger nổ tung sau khi phóng.'),
  (2, 29, 1, '1886: Karl Benz đăng ký bằng sáng chế chiếc ô tô chạy xăng đầu tiên.'),
  (2, 30, 1, '1948: Mahatma Gandhi bị ám sát.'),
  (2, 31, 1, '1797: Nhà soạn nhạc Franz Schubert sinh.'),
  (2, 1, 2, '2003: Tàu con thoi Columbia tan vỡ khi trở về Trái Đất.'),
  (2, 2, 2, '1943: Trận Stalingrad kết thúc với thắng lợi của Hồng quân Liên Xô.'),
  (2, 3, 2, '1809: Nhà soạn nhạc Felix Mendelssohn sinh.'),
  (2, 4, 2, '1945: Hội nghị Yalta khai mạc.'),
  (2, 5, 2, '1971: Tàu Apollo 14 đáp xuống Mặt Trăng.'),
  (2, 6, 2, '1952: Elizabeth II trở thành Nữ hoàng Anh.'),
  (2, 7, 2, '1812: Nhà văn Charles Dickens sinh.'),
  (2, 8, 2, '1828: Nhà văn Jules Verne sinh.'),
  (2, 9, 2, '1964: Ban nhạc The Beatles lần đầu biểu diễn trên truyền hình Mỹ.'),
  (2, 10, 2, '1763: Hiệp ước Paris chấm dứt Chiến tranh Bảy năm.'),
  (2, 11, 2, '1990: Nelson Mandela được trả tự do sau 27 năm tù.'),
  (2, 12, 2, '1809: Abraham Lincoln và Charles Darwin cùng sinh ngày này.'),
  (2, 13, 2, '1960: Pháp thử thành công bom nguyên tử đầu tiên.'),
  (2, 14, 2, '1876: Alexander Graham Bell nộp đơn xin cấp bằng sáng chế điện thoại.'),
  (2, 15, 2, '1564: Nhà thiên văn học Galileo Galilei sinh.'),
  (2, 16, 2, '1923: Howard Carter mở phòng chứa quan tài của pharaoh Tutankhamun.'),
  (2, 17, 2, '1600: Nhà triết học Giordano Bruno bị thiêu sống ở Rome.'),
  (2, 18, 2, '1930: Clyde Tombaugh phát hiện Sao Diêm Vương.'),
  (2, 19, 2, '1473: Nhà thiên văn học Nicolaus Copernicus sinh.'),
  (2, 20, 2, '1962: John Glenn trở thành người Mỹ đầu tiên bay quanh Trái Đất.'),
  (2, 21, 2, '1848: Tuyên ngôn của Đảng Cộng sản được xuất bản tại London.'),
  (2, 22, 2, '1732: George Washington, tổng thống đầu tiên của Hoa Kỳ, sinh.'),
  (2, 23, 2, '1945: Lính thủy đánh bộ Mỹ cắm cờ trên núi Suribachi, đảo Iwo Jima.'),
  (2, 24, 2, '1582: Giáo hoàng Gregory XIII ban hành lịch Gregory, dương lịch ngày nay.'),
  (2, 25, 2, '1841: Họa sĩ Pierre-Auguste Renoir sinh.'),
  (2, 26, 2, '1802: Nhà văn Victor Hugo sinh.'),
  (2, 27, 2, '1933: Tòa nhà Quốc hội Đức (Reichstag) bị đốt cháy.'),
  (2, 28, 2, '1953: James Watson và Francis Crick tìm ra cấu trúc xoắn kép của DNA.'),
  (2, 29, 2, '1792: Nhà soạn nhạc Gioachino Rossini sinh.'),
  (2, 1, 3, '1872: Yellowstone trở thành vườn quốc gia đầu tiên trên thế giới.'),
  (2, 2, 3, '1836: Texas tuyên bố độc lập khỏi Mexico.'),
  (2, 3, 3, '1847: Nhà phát minh Alexander Graham Bell sinh.'),
  (2, 4, 3, '1789: Hiến pháp Hoa Kỳ có hiệu lực.'),
  (2, 5, 3, '1953: Joseph Stalin qua đời.'),
  (2, 6, 3, '1475: Danh họa Michelangelo sinh.'),
  (2, 7, 3, '1876: Alexander Graham Bell được cấp bằng sáng chế điện thoại.'),
  (2, 8, 3, '1917: Cách mạng Tháng Hai bùng nổ ở Petrograd, Nga.'),
  (2, 9, 3, '1934: Nhà du hành vũ trụ Yuri Gagarin sinh.'),
  (2, 10, 3, '1876: Cuộc gọi điện thoại đầu tiên của Alexander Graham Bell.'),
  (2, 11, 3, '2011: Động đất và sóng thần Tōhoku tàn phá vùng đông bắc Nhật Bản.'),
  (2, 12, 3, '1930: Mahatma Gandhi bắt đầu Cuộc tuần hành muối.'),
  (2, 13, 3, '1781: William Herschel phát hiện Sao Thiên Vương.'),
  (2, 14, 3, '1879: Nhà vật lý Albert Einstein sinh.'),
  (2, 15, 3, '44 TCN: Julius Caesar bị ám sát tại Viện Nguyên lão La Mã.'),
  (2, 16, 3, '1926: Robert Goddard phóng tên lửa nhiên liệu lỏng đầu tiên.'),
  (2, 17, 3, '1861: Vương quốc Ý được tuyên bố thành lập.'),
  (2, 18, 3, '1871: Công xã Paris ra đời.'),
  (2, 19, 3, '1932: Cầu cảng Sydney (Sydney Harbour Bridge) khánh thành.'),
  (2, 20, 3, '1815: Napoléon trở lại Paris, mở đầu thời kỳ Một trăm ngày.'),
  (2, 21, 3, '1685: Nhà soạn nhạc Johann Sebastian Bach sinh.'),
  (2, 22, 3, '1832: Nhà thơ Johann Wolfgang von Goethe qua đời.'),
  (2, 23, 3, '1857: Thang máy an toàn đầu tiên cho hành khách của Elisha Otis đi vào hoạt động ở New York.'),
  (2, 24, 3, '1882: Robert Koch công bố phát hiện vi khuẩn lao.'),
  (2, 25, 3, '1957: Hiệp ước Rome thành lập Cộng đồng Kinh tế châu Âu.'),
  (2, 26, 3, '1827: Nhà soạn nhạc Ludwig van Beethoven qua đời.'),
  (2, 27, 3, '1845: Nhà vật lý Wilhelm Röntgen sinh.'),
  (2, 28, 3, '1979: Sự cố nhà máy điện hạt nhân Three Mile Island ở Hoa Kỳ.'),
  (2, 29, 3, '1867: Đạo luật Bắc Mỹ thuộc Anh được phê chuẩn, đặt nền móng cho Liên bang Canada.'),
  (2, 30, 3, '1853: Danh họa Vincent van Gogh sinh.'),
  (2, 31, 3, '1889: Tháp Eiffel khánh thành.'),
  (2, 1, 4, '1976: Công ty Apple được thành lập.'),
  (2, 2, 4, '1805: Nhà văn Hans Christian Andersen sinh.'),
  (2, 3, 4, '1973: Martin Cooper thực hiện cuộc gọi đầu tiên bằng điện thoại di động cầm tay.'),
  (2, 4, 4, '1949: Tổ chức Hiệp ước Bắc Đại Tây Dương (NATO) được thành lập.'),
  (2, 5, 4, '1722: Nhà thám hiểm Jacob Roggeveen đến Đảo Phục Sinh.'),
  (2, 6, 4, '1896: Thế vận hội hiện đại đầu tiên khai mạc tại Athens.'),
  (2, 7, 4, '1948: Tổ chức Y tế Thế giới (WHO) được thành lập.'),
  (2, 8, 4, '1904: Anh và Pháp ký Hiệp ước thân thiện (Entente Cordiale).'),
  (2, 9, 4, '1865: Tướng Lee đầu hàng tại Appomattox, chấm dứt Nội chiến Hoa Kỳ.'),
  (2, 10, 4, '1912: Tàu Titanic rời cảng Southampton trong chuyến đi đầu tiên.'),
  (2, 11, 4, '1970: Tàu Apollo 13 được phóng lên Mặt Trăng.'),
  (2, 12, 4, '1961: Yuri Gagarin trở thành người đầu tiên bay vào vũ trụ.'),
  (2, 13, 4, '1743: Thomas Jefferson, tác giả Tuyên ngôn Độc lập Hoa Kỳ, sinh.'),
  (2, 14, 4, '1865: Tổng thống Abraham Lincoln bị bắn trong nhà hát Ford.'),
  (2, 15, 4, '1912: Tàu Titanic chìm sau khi đâm vào băng trôi.'),
  (2, 16, 4, '1889: Vua hề Charlie Chaplin sinh.'),
  (2, 17, 4, '1961: Sự kiện Vịnh Con Lợn ở Cuba.'),
  (2, 18, 4, '1906: Động đất lớn tàn phá San Francisco.'),
  (2, 19, 4, '1775: Trận Lexington và Concord mở đầu Chiến tranh Cách mạng Mỹ.'),
  (2, 20, 4, '1902: Marie và Pierre Curie tách được muối radium.'),
  (2, 21, 4, '753 TCN: Thành Rome được thành lập theo truyền thuyết.'),
  (2, 22, 4, '1970: Ngày Trái Đất được tổ chức lần đầu tiên.'),
  (2, 23, 4, '1616: Đại văn hào William Shakespeare qua đời.'),
  (2, 24, 4, '1990: Kính viễn vọng không gian Hubble được phóng.'),
  (2, 25, 4, '1859: Khởi công đào kênh Suez.'),
  (2, 26, 4, '1986: Thảm họa hạt nhân Chernobyl.'),
  (2, 27, 4, '1791: Samuel Morse, cha đẻ của mã Morse, sinh.'),
  (2, 28, 4, '1789: Cuộc nổi loạn trên tàu Bounty.'),
  (2, 29, 4, '1945: Quân Đồng minh giải phóng trại tập trung Dachau.'),
  (2, 30, 4, '1789: George Washington nhậm chức Tổng thống đầu tiên của Hoa Kỳ.'),
  (2, 1, 5, '1886: Công nhân Chicago tổng bãi công đòi ngày làm 8 giờ, khởi nguồn Ngày Quốc tế Lao động.'),
  (2, 2, 5, '1519: Danh họa Leonardo da Vinci qua đời.'),
  (2, 3, 5, '1791: Ba Lan thông qua hiến pháp thành văn đầu tiên của châu Âu.'),
  (2, 4, 5, '1919: Phong trào Ngũ Tứ bùng nổ ở Bắc Kinh.'),
  (2, 5, 5, '1818: Karl Marx sinh.'),
  (2, 6, 5, '1856: Nhà tâm lý học Sigmund Freud sinh.'),
  (2, 7, 5, '1840: Nhà soạn nhạc Pyotr Ilyich Tchaikovsky sinh.'),
  (2, 8, 5, '1945: Đức đầu hàng, Chiến tranh thế giới thứ hai kết thúc ở châu Âu.'),
  (2, 9, 5, '1950: Tuyên bố Schuman, bước đầu của Liên minh châu Âu.'),
  (2, 10, 5, '1869: Hoàn thành tuyến đường sắt xuyên lục địa đầu tiên ở Hoa Kỳ.'),
  (2, 11, 5, '1997: Máy tính Deep Blue thắng nhà vô địch cờ vua Garry Kasparov.'),
  (2, 12, 5, '1820: Florence Nightingale, người đặt nền móng cho nghề điều dưỡng, sinh.'),
  (2, 13, 5, '1981: Giáo hoàng Gioan Phaolô II bị ám sát hụt tại Quảng trường Thánh Phêrô.'),
  (2, 14, 5, '1796: Edward Jenner tiêm vắc-xin đậu mùa đầu tiên.'),
  (2, 15, 5, '1940: Nhà hàng McDonald''s đầu tiên mở cửa ở California.'),
  (2, 16, 5, '1960: Theodore Maiman vận hành chiếc laser đầu tiên.'),
  (2, 17, 5, '1865: Liên minh Điện báo Quốc tế, tiền thân của ITU, được thành lập.'),
  (2, 18, 5, '1980: Núi lửa St. Helens ở Hoa Kỳ phun trào.'),
  (2, 19, 5, '1536: Hoàng hậu Anne Boleyn của Anh bị xử tử.'),
  (2, 20, 5, '1498: Vasco da Gama đến Calicut, mở đường biển từ châu Âu sang Ấn Độ.'),
  (2, 21, 5, '1927: Charles Lindbergh hạ cánh xuống Paris sau chuyến bay một mình vượt Đại Tây Dương.'),
  (2, 22, 5, '1813: Nhà soạn nhạc Richard Wagner sinh.'),
  (2, 23, 5, '1707: Nhà thực vật học Carl Linnaeus sinh.'),
  (2, 24, 5, '1844: Samuel Morse gửi bức điện tín đầu tiên từ Washington đến Baltimore.'),
  (2, 25, 5, '1961: Tổng thống Kennedy đặt mục tiêu đưa người lên Mặt Trăng.'),
  (2, 26, 5, '1896: Lễ đăng quang của Sa hoàng Nicholas II.'),
  (2, 27, 5, '1937: Cầu Cổng Vàng ở San Francisco khánh thành.'),
  (2, 28, 5, '1937: Hãng ô tô Volkswagen được thành lập.'),
  (2, 29, 5, '1953: Edmund Hillary và Tenzing Norgay chinh phục đỉnh Everest.'),
  (2, 30, 5, '1431: Jeanne d''Arc bị thiêu sống ở Rouen.'),
  (2, 31, 5, '1859: Đồng hồ Big Ben ở London bắt đầu hoạt động.'),
  (2, 1, 6, '1980: Kênh tin tức truyền hình CNN lên sóng.'),
  (2, 2, 6, '1953: Lễ đăng quang của Nữ hoàng Elizabeth II.'),
  (2, 3, 6, '1965: Ed White trở thành người Mỹ đầu tiên đi bộ ngoài không gian.'),
  (2, 4, 6, '1783: Anh em Montgolfier trình diễn khinh khí cầu trước công chúng.'),
  (2, 5, 6, '1972: Hội nghị Liên Hợp Quốc về môi trường con người khai mạc, khởi nguồn Ngày Môi trường Thế giới.'),
  (2, 6, 6, '1944: Quân Đồng minh đổ bộ lên bờ biển Normandy.'),
  (2, 7, 6, '1494: Tây Ban Nha và Bồ Đào Nha ký Hiệp ước Tordesillas.'),
  (2, 8, 6, '1949: Tiểu thuyết "1984" của George Orwell được xuất bản.'),
  (2, 9, 6, '1781: George Stephenson, cha đẻ của ngành đường sắt, sinh.'),
  (2, 10, 6, '1940: Ý tuyên chiến với Anh và Pháp.'),
  (2, 11, 6, '1776: Quốc hội Lục địa cử ủy ban soạn thảo Tuyên ngôn Độc lập Hoa Kỳ.'),
  (2, 12, 6, '1942: Anne Frank nhận cuốn nhật ký vào sinh nhật lần thứ 13.'),
  (2, 13, 6, '1983: Tàu Pioneer 10 bay qua quỹ đạo Sao Hải Vương, rời vùng các hành tinh.'),
  (2, 14, 6, '1777: Quốc hội Lục địa thông qua quốc kỳ Hoa Kỳ.'),
  (2, 15, 6, '1215: Vua John của Anh chấp thuận Đại Hiến chương Magna Carta.'),
  (2, 16, 6, '1963: Valentina Tereshkova trở thành người phụ nữ đầu tiên bay vào vũ trụ.'),
  (2, 17, 6, '1885: Tượng Nữ thần Tự do được chở đến New York.'),
  (2, 18, 6, '1815: Trận Waterloo, Napoléon thất bại.'),
  (2, 19, 6, '1623: Nhà toán học Blaise Pascal sinh.'),
  (2, 20, 6, '1789: Lời thề Sân quần vợt của Đẳng cấp thứ ba ở Pháp.'),
  (2, 21, 6, '1948: Máy tính Manchester Baby chạy chương trình lưu trữ đầu tiên.'),
  (2, 22, 6, '1633: Galileo Galilei bị buộc phải từ bỏ thuyết nhật tâm.'),
  (2, 23, 6, '1912: Nhà toán học Alan Turing sinh.'),
  (2, 24, 6, '1812: Quân Napoléon vượt sông Neman tấn công nước Nga.'),
  (2, 25, 6, '1950: Chiến tranh Triều Tiên bùng nổ.'),
  (2, 26, 6, '1945: Hiến chương Liên Hợp Quốc được ký tại San Francisco.'),
  (2, 27, 6, '1967: Máy rút tiền tự động (ATM) đầu tiên hoạt động ở London.'),
  (2, 28, 6, '1914: Thái tử Áo-Hung Franz Ferdinand bị ám sát ở Sarajevo.'),
  (2, 29, 6, '1613: Nhà hát Globe của Shakespeare ở London bị cháy.'),
  (2, 30, 6, '1908: Vụ nổ Tunguska ở Siberia.'),
  (2, 1, 7, '1867: Liên bang Canada được thành lập.'),
  (2, 2, 7, '1937: Nữ phi công Amelia Earhart mất tích trên Thái Bình Dương.'),
  (2, 3, 7, '1863: Trận Gettysburg kết thúc.'),
  (2, 4, 7, '1776: Tuyên ngôn Độc lập Hoa Kỳ được thông qua.'),
  (2, 5, 7, '1996: Cừu Dolly, động vật có vú đầu tiên được nhân bản vô tính, ra đời.'),
  (2, 6, 7, '1885: Louis Pasteur tiêm thành công vắc-xin phòng bệnh dại.'),
  (2, 7, 7, '1937: Sự biến Lư Câu Kiều mở đầu chiến tranh Trung-Nhật.'),
  (2, 8, 7, '1497: Vasco da Gama khởi hành từ Lisbon đi Ấn Độ.'),
  (2, 9, 7, '2011: Nam Sudan tuyên bố độc lập.'),
  (2, 10, 7, '1856: Nhà phát minh Nikola Tesla sinh.'),
  (2, 11, 7, '1987: Dân số thế giới đạt 5 tỷ người; ngày này trở thành Ngày Dân số Thế giới.'),
  (2, 12, 7, '1817: Nhà văn Henry David Thoreau sinh.'),
  (2, 13, 7, '1985: Buổi hòa nhạc Live Aid gây quỹ cứu đói châu Phi.'),
  (2, 14, 7, '1789: Nhân dân Paris phá ngục Bastille.'),
  (2, 15, 7, '1799: Phiến đá Rosetta được tìm thấy ở Ai Cập.'),
  (2, 16, 7, '1945: Vụ thử bom nguyên tử đầu tiên (Trinity) ở New Mexico.'),
  (2, 17, 7, '1955: Công viên Disneyland khai trương ở California.'),
  (2, 18, 7, '1918: Nelson Mandela sinh.'),
  (2, 19, 7, '1848: Hội nghị Seneca Falls, hội nghị đầu tiên về quyền phụ nữ ở Hoa Kỳ.'),
  (2, 20, 7, '1969: Tàu Apollo 11 đáp xuống Mặt Trăng.'),
  (2, 21, 7, '1899: Nhà văn Ernest Hemingway sinh.'),
  (2, 22, 7, '1944: Hội nghị Bretton Woods kết thúc, lập Quỹ Tiền tệ Quốc tế và Ngân hàng Thế giới.'),
  (2, 23, 7, '1903: Hãng Ford bán chiếc ô tô Model A đầu tiên.'),
  (2, 24, 7, '1911: Hiram Bingham đến thành cổ Machu Picchu.'),
  (2, 25, 7, '1978: Louise Brown, em bé thụ tinh trong ống nghiệm đầu tiên, chào đời.'),
  (2, 26, 7, '1956: Ai Cập quốc hữu hóa kênh đào Suez.'),
  (2, 27, 7, '1953: Hiệp định đình chiến Triều Tiên được ký kết.'),
  (2, 28, 7, '1914: Áo-Hung tuyên chiến với Serbia, Chiến tranh thế giới thứ nhất bắt đầu.'),
  (2, 29, 7, '1958: Cơ quan Hàng không và Vũ trụ Hoa Kỳ (NASA) được thành lập.'),
  (2, 30, 7, '1863: Henry Ford sinh.'),
  (2, 31, 7, '1498: Christopher Columbus đến đảo Trinidad.'),
  (2, 1, 8, '1834: Chế độ nô lệ bị bãi bỏ trong Đế quốc Anh.'),
  (2, 2, 8, '1990: Iraq xâm lược Kuwait.'),
  (2, 3, 8, '1492: Christopher Columbus khởi hành từ Palos, Tây Ban Nha.'),
  (2, 4, 8, '1914: Anh tuyên chiến với Đức.'),
  (2, 5, 8, '1930: Neil Armstrong, người đầu tiên đặt chân lên Mặt Trăng, sinh.'),
  (2, 6, 8, '1945: Mỹ ném bom nguyên tử xuống Hiroshima.'),
  (2, 7, 8, '1947: Bè Kon-Tiki của Thor Heyerdahl cập đảo Raroia sau 101 ngày vượt Thái Bình Dương.'),
  (2, 8, 8, '1967: Hiệp hội các quốc gia Đông Nam Á (ASEAN) được thành lập.'),
  (2, 9, 8, '1945: Mỹ ném bom nguyên tử xuống Nagasaki.'),
  (2, 10, 8, '1793: Bảo tàng Louvre mở cửa đón công chúng.'),
  (2, 11, 8, '1999: Nhật thực toàn phần cuối cùng của thiên niên kỷ quan sát được ở châu Âu.'),
  (2, 12, 8, '1981: IBM giới thiệu máy tính cá nhân IBM PC.'),
  (2, 13, 8, '1961: Bắt đầu xây dựng Bức tường Berlin.'),
  (2, 14, 8, '1947: Pakistan tuyên bố độc lập.'),
  (2, 15, 8, '1947: Ấn Độ giành độc lập.'),
  (2, 16, 8, '1977: Ca sĩ Elvis Presley qua đời.'),
  (2, 17, 8, '1945: Indonesia tuyên bố độc lập.'),
  (2, 18, 8, '1227: Thành Cát Tư Hãn qua đời.'),
  (2, 19, 8, '1839: Chính phủ Pháp công bố phương pháp chụp ảnh daguerreotype.'),
  (2, 20, 8, '1977: Tàu thăm dò Voyager 2 được phóng.'),
  (2, 21, 8, '1911: Bức họa Mona Lisa bị đánh cắp khỏi bảo tàng Louvre.'),
  (2, 22, 8, '1864: Công ước Genève đầu tiên về bảo vệ thương binh được ký kết.'),
  (2, 23, 8, '1939: Liên Xô và Đức ký hiệp ước không xâm phạm lẫn nhau.'),
  (2, 24, 8, '79: Núi lửa Vesuvius phun trào, vùi lấp thành Pompeii.'),
  (2, 25, 8, '1944: Paris được giải phóng.'),
  (2, 26, 8, '1789: Pháp thông qua Tuyên ngôn Nhân quyền và Dân quyền.'),
  (2, 27, 8, '1883: Núi lửa Krakatoa phun trào dữ dội.'),
  (2, 28, 8, '1963: Martin Luther King đọc bài diễn văn "Tôi có một giấc mơ".'),
  (2, 29, 8, '1831: Michael Faraday phát hiện hiện tượng cảm ứng điện từ.'),
  (2, 30, 8, '1963: Đường dây nóng Moskva - Washington bắt đầu hoạt động.'),
  (2, 31, 8, '1997: Công nương Diana qua đời trong tai nạn giao thông ở Paris.'),
  (2, 1, 9, '1939: Đức tấn công Ba Lan, Chiến tranh thế giới thứ hai bùng nổ.'),
  (2, 2, 9, '1945: Nhật Bản ký văn kiện đầu hàng trên chiến hạm Missouri.'),
  (2, 3, 9, '1783: Hiệp định Paris công nhận nền độc lập của Hoa Kỳ.'),
  (2, 4, 9, '1998: Công ty Google được thành lập.'),
  (2, 5, 9, '1977: Tàu thăm dò Voyager 1 được phóng.'),
  (2, 6, 9, '1522: Con tàu Victoria của đoàn Magellan trở về Tây Ban Nha, hoàn thành chuyến đi vòng quanh thế giới.'),
  (2, 7, 9, '1822: Brazil tuyên bố độc lập.'),
  (2, 8, 9, '1504: Tượng David của Michelangelo được ra mắt ở Firenze.'),
  (2, 9, 9, '1828: Đại văn hào Lev Tolstoy sinh.'),
  (2, 10, 9, '2008: Máy gia tốc hạt lớn (LHC) của CERN khởi động.'),
  (2, 11, 9, '2001: Vụ khủng bố đánh sập Trung tâm Thương mại Thế giới ở New York.'),
  (2, 12, 9, '1940: Phát hiện những bức vẽ thời tiền sử trong hang Lascaux, Pháp.'),
  (2, 13, 9, '1993: Hiệp định Oslo giữa Israel và Palestine được ký tại Washington.'),
  (2, 14, 9, '1959: Tàu Luna 2 của Liên Xô là vật thể nhân tạo đầu tiên chạm tới Mặt Trăng.'),
  (2, 15, 9, '1835: Tàu Beagle chở Charles Darwin đến quần đảo Galápagos.'),
  (2, 16, 9, '1620: Tàu Mayflower rời Plymouth sang châu Mỹ.'),
  (2, 17, 9, '1787: Hiến pháp Hoa Kỳ được ký.'),
  (2, 18, 9, '1851: Tờ The New York Times ra số đầu tiên.'),
  (2, 19, 9, '1893: New Zealand trở thành nước đầu tiên cho phụ nữ quyền bầu cử.'),
  (2, 20, 9, '1519: Ferdinand Magellan khởi hành chuyến đi vòng quanh thế giới.'),
  (2, 21, 9, '1937: Tiểu thuyết "Anh chàng Hobbit" của J. R. R. Tolkien được xuất bản.'),
  (2, 22, 9, '1791: Nhà vật lý Michael Faraday sinh.'),
  (2, 23, 9, '1846: Sao Hải Vương được phát hiện.'),
  (2, 24, 9, '1996: Hiệp ước Cấm thử hạt nhân toàn diện được mở cho các nước ký.'),
  (2, 25, 9, '1513: Vasco Núñez de Balboa là người châu Âu đầu tiên nhìn thấy Thái Bình Dương từ châu Mỹ.'),
  (2, 26, 9, '1960: Cuộc tranh luận trên truyền hình đầu tiên giữa hai ứng viên tổng thống Kennedy và Nixon.'),
  (2, 27, 9, '1825: Tuyến đường sắt chở khách bằng đầu máy hơi nước đầu tiên Stockton - Darlington khai trương.'),
  (2, 28, 9, '1928: Alexander Fleming phát hiện penicillin.'),
  (2, 29, 9, '1954: Tổ chức Nghiên cứu Hạt nhân châu Âu (CERN) được thành lập.'),
  (2, 30, 9, '1938: Hiệp ước München được ký kết.'),
  (2, 1, 10, '1949: Nước Cộng hòa Nhân dân Trung Hoa được thành lập.'),
  (2, 2, 10, '1869: Mahatma Gandhi sinh.'),
  (2, 3, 10, '1990: Nước Đức thống nhất.'),
  (2, 4, 10, '1957: Liên Xô phóng Sputnik 1, vệ tinh nhân tạo đầu tiên.'),
  (2, 5, 10, '1962: Ban nhạc The Beatles phát hành đĩa đơn đầu tiên "Love Me Do".'),
  (2, 6, 10, '1927: Công chiếu "The Jazz Singer", phim có tiếng nói đầu tiên.'),
  (2, 7, 10, '1913: Henry Ford đưa dây chuyền lắp ráp di động vào sản xuất ô tô.'),
  (2, 8, 10, '1871: Đại hỏa hoạn Chicago.'),
  (2, 9, 10, '1874: Liên minh Bưu chính Quốc tế được thành lập.'),
  (2, 10, 10, '1911: Khởi nghĩa Vũ Xương mở đầu Cách mạng Tân Hợi ở Trung Quốc.'),
  (2, 11, 10, '1962: Công đồng Vatican II khai mạc.'),
  (2, 12, 10, '1492: Christopher Columbus đặt chân đến châu Mỹ.'),
  (2, 13, 10, '1884: Kinh tuyến qua Greenwich được chọn làm kinh tuyến gốc.'),
  (2, 14, 10, '1947: Chuck Yeager lái máy bay vượt tốc độ âm thanh lần đầu tiên.'),
  (2, 15, 10, '2003: Dương Lợi Vĩ trở thành nhà du hành vũ trụ đầu tiên của Trung Quốc.'),
  (2, 16, 10, '1793: Hoàng hậu Marie Antoinette bị xử chém.'),
  (2, 17, 10, '1979: Mẹ Teresa được trao giải Nobel Hòa bình.'),
  (2, 18, 10, '1867: Hoa Kỳ tiếp nhận Alaska từ Nga.'),
  (2, 19, 10, '1781: Tướng Cornwallis đầu hàng tại Yorktown.'),
  (2, 20, 10, '1973: Nhà hát Opera Sydney khánh thành.'),
  (2, 21, 10, '1805: Trận hải chiến Trafalgar.'),
  (2, 22, 10, '1962: Tổng thống Kennedy công bố cuộc khủng hoảng tên lửa Cuba.'),
  (2, 23, 10, '1956: Cuộc nổi dậy ở Hungary bùng nổ.'),
  (2, 24, 10, '1945: Liên Hợp Quốc chính thức được thành lập.'),
  (2, 25, 10, '1881: Danh họa Pablo Picasso sinh.'),
  (2, 26, 10, '1863: Hiệp hội bóng đá Anh (FA) được thành lập.'),
  (2, 27, 10, '1904: Tàu điện ngầm New York khai trương.'),
  (2, 28, 10, '1886: Tượng Nữ thần Tự do khánh thành.'),
  (2, 29, 10, '1969: Thông điệp đầu tiên được gửi qua mạng ARPANET, tiền thân của Internet.'),
  (2, 30, 10, '1938: Chương trình phát thanh "Chiến tranh giữa các thế giới" gây hoảng loạn ở Mỹ.'),
  (2, 31, 10, '1517: Martin Luther công bố 95 luận đề, mở đầu cuộc Cải cách Tin Lành.'),
  (2, 1, 11, '1993: Hiệp ước Maastricht có hiệu lực, Liên minh châu Âu ra đời.'),
  (2, 2, 11, '1936: BBC bắt đầu phát sóng truyền hình thường xuyên.'),
  (2, 3, 11, '1957: Sputnik 2 đưa chó Laika bay vào quỹ đạo Trái Đất.'),
  (2, 4, 11, '1922: Howard Carter tìm thấy lối vào lăng mộ pharaoh Tutankhamun.'),
  (2, 5, 11, '1605: Âm mưu thuốc súng nhằm vào Quốc hội Anh bị phát hiện.'),
  (2, 6, 11, '1860: Abraham Lincoln đắc cử Tổng thống Hoa Kỳ.'),
  (2, 7, 11, '1917: Cách mạng Tháng Mười Nga thành công.'),
  (2, 8, 11, '1895: Wilhelm Röntgen phát hiện tia X.'),
  (2, 9, 11, '1989: Bức tường Berlin sụp đổ.'),
  (2, 10, 11, '1483: Nhà cải cách tôn giáo Martin Luther sinh.'),
  (2, 11, 11, '1918: Hiệp định đình chiến chấm dứt Chiến tranh thế giới thứ nhất.'),
  (2, 12, 11, '1866: Tôn Trung Sơn sinh.'),
  (2, 13, 11, '1850: Nhà văn Robert Louis Stevenson, tác giả "Đảo giấu vàng", sinh.'),
  (2, 14, 11, '1840: Danh họa Claude Monet sinh.'),
  (2, 15, 11, '1971: Intel giới thiệu bộ vi xử lý 4004.'),
  (2, 16, 11, '1945: Tổ chức Giáo dục, Khoa học và Văn hóa Liên Hợp Quốc (UNESCO) được thành lập.'),
  (2, 17, 11, '1869: Kênh đào Suez khánh thành.'),
  (2, 18, 11, '1928: Phim hoạt hình "Steamboat Willie" ra mắt chuột Mickey.'),
  (2, 19, 11, '1863: Abraham Lincoln đọc diễn văn Gettysburg.'),
  (2, 20, 11, '1945: Tòa án Nuremberg bắt đầu xét xử tội phạm chiến tranh Đức Quốc xã.'),
  (2, 21, 11, '1783: Chuyến bay có người lái đầu tiên bằng khinh khí cầu ở Paris.'),
  (2, 22, 11, '1963: Tổng thống John F. Kennedy bị ám sát ở Dallas.'),
  (2, 23, 11, '1889: Máy hát tự động (jukebox) đầu tiên được lắp đặt ở San Francisco.'),
  (2, 24, 11, '1859: Charles Darwin xuất bản cuốn "Nguồn gốc các loài".'),
  (2, 25, 11, '1952: Vở kịch "The Mousetrap" của Agatha Christie công diễn lần đầu ở London.'),
  (2, 26, 11, '1942: Phim "Casablanca" công chiếu lần đầu ở New York.'),
  (2, 27, 11, '1895: Alfred Nobel ký bản di chúc lập ra giải Nobel.'),
  (2, 28, 11, '1820: Friedrich Engels sinh.'),
  (2, 29, 11, '1947: Đại hội đồng Liên Hợp Quốc thông qua kế hoạch phân chia Palestine.'),
  (2, 30, 11, '1835: Nhà văn Mark Twain sinh.'),
  (2, 1, 12, '1955: Rosa Parks từ chối nhường ghế trên xe buýt ở Montgomery, Hoa Kỳ.'),
  (2, 2, 12, '1805: Trận Austerlitz, Napoléon đánh bại liên quân Nga-Áo.'),
  (2, 3, 12, '1967: Christiaan Barnard thực hiện ca ghép tim người đầu tiên.'),
  (2, 4, 12, '1791: Tờ The Observer, tờ báo Chủ nhật lâu đời nhất thế giới, ra số đầu tiên.'),
  (2, 5, 12, '1791: Nhà soạn nhạc Wolfgang Amadeus Mozart qua đời.'),
  (2, 6, 12, '1877: Thomas Edison ghi âm giọng nói đầu tiên bằng máy hát.'),
  (2, 7, 12, '1941: Nhật Bản tấn công Trân Châu Cảng.'),
  (2, 8, 12, '1980: John Lennon bị bắn chết ở New York.'),
  (2, 9, 12, '1948: Liên Hợp Quốc thông qua Công ước về ngăn ngừa và trừng trị tội diệt chủng.'),
  (2, 10, 12, '1901: Giải Nobel được trao lần đầu tiên.'),
  (2, 11, 12, '1946: Quỹ Nhi đồng Liên Hợp Quốc (UNICEF) được thành lập.'),
  (2, 12, 12, '1901: Guglielmo Marconi nhận tín hiệu vô tuyến đầu tiên truyền qua Đại Tây Dương.'),
  (2, 13, 12, '1642: Abel Tasman là người châu Âu đầu tiên đến New Zealand.'),
  (2, 14, 12, '1911: Roald Amundsen là người đầu tiên đến Nam Cực.'),
  (2, 15, 12, '1859: L. L. Zamenhof, người sáng tạo ra tiếng Esperanto, sinh.'),
  (2, 16, 12, '1773: Sự kiện Tiệc trà Boston.'),
  (2, 17, 12, '1903: Anh em nhà Wright thực hiện chuyến bay có động cơ đầu tiên.'),
  (2, 18, 12, '1865: Tu chính án 13 bãi bỏ chế độ nô lệ ở Hoa Kỳ có hiệu lực.'),
  (2, 19, 12, '1972: Tàu Apollo 17 trở về, kết thúc chuyến đi lên Mặt Trăng cuối cùng của thế kỷ 20.'),
  (2, 20, 12, '1999: Ma Cao được trao trả cho Trung Quốc.'),
  (2, 21, 12, '1968: Tàu Apollo 8 được phóng, đưa con người lần đầu bay quanh Mặt Trăng.'),
  (2, 22, 12, '1989: Cổng Brandenburg ở Berlin mở cửa trở lại.'),
  (2, 23, 12, '1947: Bóng bán dẫn (transistor) lần đầu được trình diễn tại Phòng thí nghiệm Bell.'),
  (2, 24, 12, '1968: Phi hành đoàn Apollo 8 chụp bức ảnh "Trái Đất mọc" khi bay quanh Mặt Trăng.'),
  (2, 25, 12, '800: Charlemagne được Giáo hoàng tấn phong Hoàng đế.'),
  (2, 26, 12, '2004: Động đất và sóng thần ở Ấn Độ Dương.'),
  (2, 27, 12, '1822: Nhà khoa học Louis Pasteur sinh.'),
  (2, 28, 12, '1895: Anh em Lumière chiếu phim công khai lần đầu tiên ở Paris.'),
  (2, 29, 12, '1845: Texas trở thành bang thứ 28 của Hoa Kỳ.'),
  (2, 30, 12, '1922: Liên bang Cộng hòa Xã hội chủ nghĩa Xô viết được thành lập.'),
  (2, 31, 12, '1999: Panama tiếp quản kênh đào Panama.'));
